/*
 * Handles a value passed back from the result picture screen, chosen by callbackId: ids 0 and 1
 * take a ColorItem from the draw or text color list, and any other id expects an
 * OnBackPressedCallback. For a color pick it marks the matching entries selected, refreshes that
 * list's adapter and applies the color to the draw paint or to the text input.
 */
package pion.tech.magnifier2.framework.presentation.resultpicture

import androidx.activity.OnBackPressedCallback
import app.ui.binding.EditModeBinding
import app.binding.ColorItem

// Color picks for drawing and text (0, 1) and the back press handler (other ids).
class ResultPictureCallback(
    private val fragment: ResultPictureFragment,
    private val callbackId: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (callbackId) {
            0 -> {
                val item = value as ColorItem
                // Selection is by color value, so every item with the picked color is marked and
                // all others are cleared; a list holding the same color twice would show two
                // selected entries.
                for (item2 in fragment.drawColors) {
                    item2.selected = item2.color == item.color
                }

                fragment.drawColorAdapter.onClick(fragment.drawColors)
                fragment.drawColorAdapter.notifyDataSetChanged()
                ((fragment.binding) as EditModeBinding).resultImage.setDrawPaintColor(item.color)
            }
            1 -> {
                val item = value as ColorItem
                for (item2 in fragment.textColors) {
                    item2.selected = item2.color == item.color
                }

                val binding = (fragment.binding) as EditModeBinding
                binding.textInput.setTextColor(item.color)
                binding.textInput.invalidate()
                // The overlay is rebuilt with isRemove true after the new text color has been set
                // on the input.
                GestureHelper.addTextOverlay(fragment, isRemove = true)

                fragment.textColorAdapter.onClick(fragment.textColors)
                fragment.textColorAdapter.notifyDataSetChanged()
            }
            else -> {
                // The cast throws ClassCastException for any other value type before the edit mode
                // action runs.
                value as OnBackPressedCallback
                GestureHelper.handleEditModeAction(fragment)
            }
        }
    }
}
