package app.view.scan

import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.TextView
import errors.ErrorReporter
import java.util.Locale
import viewtree.ViewTreeUtils

/** Công cụ tiện ích để thu thập văn bản trong một khung nhìn. */
object ViewTextCollector {

    /**
     * Thu thập tất cả văn bản trong [EditText].
     */
    @JvmStatic
    fun collectViewTexts(text: EditText): ArrayList<String>? {
        // Returns null, not an empty list, when collection is disabled or fails.
        if (ErrorReporter.isCrashing(ViewTextCollector::class.java)) return null
        return try {
            val viewTexts = ArrayList<String>()
            // Bất kỳ văn bản bên trong EditText nào
            viewTexts.add(ViewTreeUtils.textOf(text))
            // Bất kỳ văn bản nào trong thẻ này
            if (text.tag != null) {
                viewTexts.add(text.tag.toString())
            }
            // Bất kỳ văn bản nào trong mô tả nội dung này
            if (text.contentDescription != null) {
                viewTexts.add(text.contentDescription.toString())
            }
            // Văn bản từ ID của EditText
            try {
                // Resource names have the form package:type/entry, so "app:id/email_input" yields
                // "email_input". Names that do not split into exactly two parts on '/' add
                // nothing.
                if (text.id != -1) {
                    val resourceName = text.resources.getResourceName(text.id)
                    val resourceNameParts = resourceName.split("/".toRegex()).toTypedArray()
                    if (resourceNameParts.size == 2)
                        viewTexts.add(resourceNameParts[1])
                }
            } catch (e: Resources.NotFoundException) {
                // Chỉ cần bỏ qua, không cần phải lo lắng nếu nó không tồn tại
            }

            // Lọc xuống các chuỗi hợp lệ.
            val validViewTexts = ArrayList<String>()
            for (viewText in viewTexts) {
                // Keeps texts of 1 to 100 characters, lowercased with the default locale.
                if (viewText.isNotEmpty() && viewText.length <= 100)
                    validViewTexts.add(viewText.lowercase(Locale.getDefault()))
            }

            validViewTexts
        } catch (e: Throwable) {
            ErrorReporter.handleThrowable(ViewTextCollector::class.java, e)
            null
        }
    }

    /**
     * Thu thập văn bản của tất cả các dạng xem trực tiếp 'siblings' của [EditText].
     */
    @JvmStatic
    fun collectSiblingTexts(text: EditText): ArrayList<String>? {
        if (ErrorReporter.isCrashing(ViewTextCollector::class.java)) return null
        return try {
            val siblingTexts = ArrayList<String>()

            val goalParentView = ViewTreeUtils.parentOf(text)
            if (goalParentView != null) {
                val parentChildren = ViewTreeUtils.childrenOf(
                    goalParentView
                )
                for (candidate in parentChildren) {
                    // A reference comparison skips only the EditText itself.
                    if (text !== candidate) {
                        // If collectTexts returns null, the !! throws, and the catch below makes
                        // the whole result null.
                        siblingTexts.addAll(collectTexts(candidate)!!)
                    }
                }
            }

            siblingTexts
        } catch (e: Throwable) {
            ErrorReporter.handleThrowable(ViewTextCollector::class.java, e)
            null
        }
    }

    /** Returns whether any of [viewTexts] match any of [candidateKeys]. */
    @JvmStatic
    fun matchesAnyKey(
        viewTexts: ArrayList<String>,
        candidateKeys: ArrayList<String>,
    ): Boolean {
        if (ErrorReporter.isCrashing(ViewTextCollector::class.java)) return false
        return try {
            for (text in viewTexts) {
                // Once this object is flagged as crashing, the remaining texts are skipped, so the
                // result is false unless a match was already found.
                if (ErrorReporter.isCrashing(this)) continue
                try {
                    for (candidate in candidateKeys) {
                        // This is a substring match: "email address" matches the key "email".
                        if (text.contains(candidate)) return true
                    }
                } catch (e: Throwable) {
                    ErrorReporter.handleThrowable(this, e)
                }
            }

            return false
        } catch (e: Throwable) {
            ErrorReporter.handleThrowable(ViewTextCollector::class.java, e)
            return false
        }
    }

    /** Thu thập tất cả văn bản trong view, bỏ qua mọi EditText. */
    fun collectTexts(view: View): ArrayList<String>? {
        if (ErrorReporter.isCrashing(this)) return null
        return try {
            // EditText contents are never collected, even when the EditText is nested below the
            // starting view.
            val texts = ArrayList<String>()

            // Không bao giờ bao gồm bất kỳ EditText nào.
            if (view is EditText) return texts

            // Lấy bất kỳ văn bản trong trường hợp đây là TextView
            if (view is TextView) {
                val text = view.text.toString()
                // The limit here is under 100 characters, so a text of exactly 100 is dropped,
                // while collectViewTexts keeps it.
                if (text.isNotEmpty() && text.length < 100) {
                    texts.add(text.lowercase(Locale.getDefault()))
                }
                return texts
            }

            // Đệ quy xuống bất kỳ đứa con nào có thể có
            for (child in ViewTreeUtils.childrenOf(view)) {
                // Children are visited depth-first, so texts come out in child order.
                texts.addAll(collectTexts(child)!!)
            }

            texts
        } catch (e: Throwable) {
            ErrorReporter.handleThrowable(this, e)
            null
        }
    }
}
