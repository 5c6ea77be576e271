/*
 * A font scale choice; the shorter constructor labels it like "150%".
 */
package adapter

data class CustomFont(val scale: Int, val name: String, val isSelected: Boolean) {
    constructor(scale: Int, isSelected: Boolean) : this(scale, "$scale%", isSelected)
}
