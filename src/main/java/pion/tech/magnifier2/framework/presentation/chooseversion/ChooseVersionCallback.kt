/*
 * Acts as a one-argument callback whose behavior is picked by kind. Kind 0 shows the exit dialog
 * over a version fragment. Kind 1 joins recognized text into one string and saves the payload
 * bitmap as a PNG. Any other kind hands a saved path and text to the scan fragment. Kind 1 creates
 * a kind-2 instance of itself, carrying the joined text as payload, and invokes it with the file
 * path, or with an empty string when writing throws, so scanDone receives both. The fragment and
 * payload must be of the types each kind casts them to, or the cast throws ClassCastException.
 */
package pion.tech.magnifier2.framework.presentation.chooseversion

import android.graphics.Bitmap
import android.util.Log
import com.example.libiap.ProductActionCallback
import com.google.mlkit.vision.text.Text
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.scanphoto.ScanPhotoFragment
import pion.tech.magnifier2.util.DialogUtils
import java.io.File
import java.io.FileOutputStream

// kind 0: back press on the version screen, 1: recognized text with its bitmap, otherwise: thumbnail saved
class ChooseVersionCallback(
    val fragment: BaseNavFragment<*>,
    val payload: Any?,
    val kind: Int
): Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val versionFragment = fragment as ChooseVersionFragment
                versionFragment.context?.let { context->
                    val payload = payload as ChooseVersionFragment
                    val lifecycle = versionFragment.lifecycle
                    val action1 = ProductActionCallback(5)
                    val action2 = ProductActionCallback(6)
                    DialogUtils.showExitDialog(
                        context = context,
                        confirmPurchaseListener = payload,
                        lifecycle = lifecycle,
                        action1 = action1,
                        action2 = action2,
                    )
                }
                Unit
            }
            1 -> {
                val visionResult = value as Text
                // When nothing is recognized, scanDone gets an empty path and empty text, and no
                // bitmap is saved.
                if(visionResult.text.isEmpty()) {
                    val scanFragment = fragment as ScanPhotoFragment
                    scanFragment.scanDone("","")
                }
                else{
                    var texts = StringBuilder()
                    // firstFlag keeps a separator from leading the first block, so blocks "A" and
                    // "B" give "A", two line separators, then "B": a blank line between blocks.
                    var firstFlag = true
                    for (block in visionResult.textBlocks){
                        if(firstFlag){
                            firstFlag = false
                        }
                        else{
                            texts.append(System.getProperty("line.separator"))
                            texts.append(System.getProperty("line.separator"))
                        }
                        // A block with null text contributes an empty string, but the separators
                        // before it are still added.
                        val element = block.text?:""
                        texts.append(element)
                    }

                    val scanFragment = fragment as ScanPhotoFragment
                    scanFragment.context?.let { context ->
                        val fileName = "${System.currentTimeMillis()}"
                        val callback = ChooseVersionCallback(scanFragment, texts, 2)
                        val bitMap = payload as Bitmap
                        var filePath = ""
                        var fileTitle = ""
                        var folderPath: String

                        var folder: File
                        folder = File(context.filesDir.toString()+"/Thumbnail}")
                        // Creates the folder and any missing parents on first use.
                        if (!folder.exists()) folder.mkdirs()

                        fileTitle = fileName.toString()
                        folderPath = folder.path
                        filePath = "${folderPath}/${fileTitle}.png"

                        val file = File(filePath)
                        try {
                            // Writes only when the file did not exist yet. PNG is lossless, so the
                            // quality value of 100 is ignored.
                            if (file.createNewFile()) {
                                FileOutputStream(file).use {
                                    bitMap.compress(
                                        Bitmap.CompressFormat.PNG,
                                        100,
                                        it
                                    )
                                }

                                // Runs after use has closed the stream, so the file is complete
                                // when its path reaches scanDone.
                                callback.invoke(filePath)

                            }

                        } catch (e: java.lang.Exception) {
                            Log.d("CHECKSAVEBITMAP", "saveBitmapToFile: $e")
                            // On any exception the kind-2 callback still runs, with an empty path,
                            // so scanDone gets the text without a thumbnail.
                            callback.invoke("")
                        }
                    }
                }
                Unit
            }
            else -> {
                // Here value is the file path, and payload is the StringBuilder of joined text
                // built by kind 1.
                val path = value as String
                val text = (payload as StringBuilder).toString()
                val scanFragment = fragment as ScanPhotoFragment
                scanFragment.scanDone(path,text)
                Unit
            }
        }
    }
}
