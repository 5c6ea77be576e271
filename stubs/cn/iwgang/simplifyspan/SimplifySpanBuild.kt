// Stand-in for SimplifySpan's builder (cn.iwgang.simplifyspan is not served): joins plain text and
// special text units into one styled text, each unit's spans covering its own text.
package cn.iwgang.simplifyspan

import android.text.SpannableStringBuilder
import android.text.Spanned
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

class SimplifySpanBuild {
    private val builder = SpannableStringBuilder()

    fun append(text: String): SimplifySpanBuild {
        builder.append(text)
        return this
    }

    fun append(unit: SpecialTextUnit): SimplifySpanBuild {
        val start = builder.length
        builder.append(unit.text)
        unit.spans.forEach { builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }

    fun build(): SpannableStringBuilder = builder
}
