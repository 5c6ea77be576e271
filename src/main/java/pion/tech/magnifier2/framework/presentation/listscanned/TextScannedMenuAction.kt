/*
 * Acts on one chosen item of the scanned-text overflow menu: the delete item asks the view model
 * to remove the entry, and every other item id copies the entry's text to the clipboard and shows
 * a toast.
 */
package pion.tech.magnifier2.framework.presentation.listscanned

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import pion.tech.magnifier2.R
import pion.tech.magnifier2.database.entities.TextScanned

class TextScannedMenuAction(
    private val fragment: ListScannedFragment,
    private val textScanned: TextScanned,
) : (Int) -> Unit {
    override fun invoke(parameter: Int) {
        when (parameter) {
            R.id.delete_option -> {
                // Deletion and the list refresh run asynchronously in the view model, so this
                // returns at once.
                fragment.viewModel.deleteScannedText(textScanned)
            }
            else -> {
                val context = fragment.context
                // A detached fragment makes the copy do nothing.
                context?.let { context ->
                    try {
                        val clipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // "text scanned" is the clip's label, and the copied content is the
                        // entry's text as plain text.
                        val clip = ClipData.newPlainText("text scanned", textScanned.text)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(
                            context, "Coppied",
                            Toast.LENGTH_SHORT
                        ).show()

                    } catch (e: Exception) {
                        // Any exception from getting the clipboard service, casting it or setting
                        // the clip ends here with an error toast.
                        Toast.makeText(
                            fragment.context, "Copy error",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
