/*
 * One selectable language entry: display name, locale code, flag and a mutable selection state.
 */
package pion.tech.magnifier2.framework.presentation.language.adapter

data class Language(
    val nameCountry: String,
    val localeCode: String,
    var isSelected: Boolean,
    val flag: String
)
