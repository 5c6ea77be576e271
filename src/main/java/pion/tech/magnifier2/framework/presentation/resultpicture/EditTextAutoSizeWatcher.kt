package pion.tech.magnifier2.framework.presentation.resultpicture

import android.text.Editable
import android.text.TextWatcher

// Shrinks the text while the input grows too tall and enlarges it again (up to 24sp) when it gets short.
class EditTextAutoSizeWatcher(private val fragment: ResultPictureFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val length = s?.length ?: 0
        // lastCountText holds the previous text length, so this branch runs when the text has
        // grown.
        if (length > fragment.lastCountText) {
            // The text shrinks by 1sp per change only while the input is taller than 1000px.
            // Between 900px and 1000px the size is left unchanged.
            if (fragment.binding.textInput.height > 1000) {
                // textSize is in px while setTextSize(float) takes sp. For example, 48px at
                // density 2 is 24sp, which becomes 23sp.
                val scale = fragment.context!!.resources.displayMetrics.scaledDensity
                fragment.binding.textInput.setTextSize(fragment.binding.textInput.textSize / scale - 1)
            }
        } else if (fragment.binding.textInput.height < 900) {
            val scale = fragment.context!!.resources.displayMetrics.scaledDensity
            if (fragment.binding.textInput.textSize / scale < 24f) {
                fragment.binding.textInput.setTextSize(fragment.binding.textInput.textSize / scale + 1)
            }
        }

        // The length is stored on every change, even when the size is left unchanged.
        fragment.lastCountText = length
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
