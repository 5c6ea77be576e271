/*
 * Names four edit modes: none, zoom, draw and text.
 */
package pion.tech.magnifier2.util

enum class ModeEditResult {
    MODE_NONE,
    MODE_ZOOM,
    MODE_DRAW, MODE_TEXT
}
