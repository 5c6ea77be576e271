// Stand-in for SimplifySpan's special text unit (cn.iwgang.simplifyspan is not served): a piece of
// text with its colour and style, as spans that SimplifySpanBuild lays over it.
package cn.iwgang.simplifyspan.unit

import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

class SpecialTextUnit(val text: String) {
    val spans = mutableListOf<Any>()

    fun setTextColor(color: Int): SpecialTextUnit {
        spans.add(ForegroundColorSpan(color))
        return this
    }

    /** A Typeface style, such as Typeface.BOLD. */
    fun setTextStyle(style: Int): SpecialTextUnit {
        spans.add(StyleSpan(style))
        return this
    }
}
