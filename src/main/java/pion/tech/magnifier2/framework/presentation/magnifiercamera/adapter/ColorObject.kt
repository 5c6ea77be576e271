/*
 * Holds one color swatch value and whether it is currently selected.
 */
package pion.tech.magnifier2.framework.presentation.magnifiercamera.adapter

data class ColorObject(
    val color: Int = -1,
    var isSelect : Boolean = false
)
