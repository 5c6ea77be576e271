/*
 * One font-scale choice: a percentage, a label defaulting to "scale%", and a selection flag.
 */
package pion.tech.magnifier2.framework.presentation.fontscale.adapter

data class CustomFont(
    val scale: Int = 1,
    val name: String = "$scale%",
    var isSelected: Boolean = false
)
