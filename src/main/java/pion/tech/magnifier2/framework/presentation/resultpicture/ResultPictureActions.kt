/*
 * Runs one of the result picture screen's click actions, chosen by the actionId fixed at
 * construction. Most actions change the fragment's edit mode through setEditMode and then pass
 * that same mode to the binding and to resultImage, so all three stay in step. The loaded flag and
 * the visibility of previewContainer together track whether text is being typed. Actions that
 * change the picture draw onto a mutable ARGB_8888 copy of resultImage.bitmap and then store a
 * fresh copy back.
 */
package pion.tech.magnifier2.framework.presentation.resultpicture

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import callbacks.SdkController
import app.ui.binding.EditModeBinding
import adsinterstitial.AdsLoadHelper
import pion.tech.magnifier2.R
import pion.tech.magnifier2.util.AppUtils
import pion.tech.magnifier2.util.ModeEditResult
import tasks.DelayedFragmentRunnable

// Click actions of the result picture screen, selected by actionId.
class ResultPictureActions(
    private val fragment: ResultPictureFragment,
    private val actionId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            // Save action: it asks for media read permission on API 33 and above, or read and
            // write external storage below it, and opens the save dialog only once these are
            // granted.
            0 -> {
                val context = fragment.context
                if (context != null) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        // checkSelfPermission returns 0 for a granted permission, so any other
                        // value sends the request through imagePickerLauncher first.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != 0) {
                            val permissions =
                                if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.READ_MEDIA_IMAGES) else arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                            fragment.imagePickerLauncher.launch(permissions)
                        } else {
                            GestureHelper.showSaveDialog(fragment)
                        }
                    } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != 0 || ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != 0
                    ) {
                        val permissions =
                            if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.READ_MEDIA_IMAGES) else arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        fragment.imagePickerLauncher.launch(permissions)
                    } else {
                        GestureHelper.showSaveDialog(fragment)
                    }
                }
            }
            1 -> {
                // Text mode is entered only when it is not already active, so repeated taps do not
                // reopen the keyboard or replace the edit text listener.
                if (fragment.editMode != ModeEditResult.MODE_TEXT) {
                    fragment.setEditMode(modeEdit = ModeEditResult.MODE_TEXT)
                    // The cast assumes the fragment's binding is an EditModeBinding; any other
                    // type throws ClassCastException here, and the same holds for every branch
                    // below that casts.
                    val binding = (fragment.binding) as EditModeBinding

                    binding.setModeEditResult(fragment.editMode)
                    binding.resultImage.setMode(fragment.editMode)
                    AppUtils.show(binding.previewContainer)
                    AppUtils.toggleKeyboard(binding.textInput)
                    binding.textInput.requestFocus()
                    binding.textInput.setCursorVisible(true)
                    // loaded marks that text entry is open; action 5 reopens the input only while
                    // it is true, and the final branch uses it to choose between confirming and
                    // merging.
                    fragment.loaded = true
                    binding.resultImage.setEditTextListener(SdkController(fragment, 14))
                }
            }
            2 -> {
                if (fragment.editMode != ModeEditResult.MODE_ZOOM) {
                    fragment.setEditMode(modeEdit = ModeEditResult.MODE_ZOOM)
                    val binding = (fragment.binding) as EditModeBinding

                    binding.setModeEditResult(fragment.editMode)
                    binding.resultImage.setMode(fragment.editMode)
                }
            }
            // Discards every path not yet merged and any temporary bitmap, then returns to no edit
            // mode without changing resultImage.bitmap.
            3 -> {
                val binding = (fragment.binding) as EditModeBinding

                val resultImage = binding.resultImage
                resultImage.drawPaths.clear()
                resultImage.tempBitmap = null
                resultImage.invalidate()

                fragment.setEditMode(ModeEditResult.MODE_NONE)
                binding.setModeEditResult(fragment.editMode)
                binding.resultImage.setMode(fragment.editMode)
            }
            // Cancels text editing: it drops the overlay bitmap and its matrix, clears the typed
            // text and sets loaded to false, so a later action 5 does nothing until text mode is
            // entered again.
            4 -> {
                fragment.setEditMode(ModeEditResult.MODE_NONE)
                val binding = (fragment.binding) as EditModeBinding
                binding.setModeEditResult(fragment.editMode)
                binding.resultImage.setMode(fragment.editMode)

                val resultImage = binding.resultImage
                resultImage.overlayMatrix.reset()
                resultImage.overlayBitmap = null
                resultImage.tempBitmap = null
                resultImage.postInvalidate()

                binding.textInput.setText("")
                fragment.loaded = false
            }
            5 -> {
                if (fragment.loaded) {
                    val binding = (fragment.binding) as EditModeBinding

                    AppUtils.show(binding.previewContainer)
                    AppUtils.toggleKeyboard(binding.textInput)
                    binding.textInput.requestFocus()
                    binding.textInput.setCursorVisible(true)
                    fragment.loaded = true
                }
            }
            6 -> {
                GestureHelper.showBackSaveAd(fragment)
            }
            // Like text and zoom, draw mode is only set when it differs from the current mode.
            7 -> {
                if (fragment.editMode != ModeEditResult.MODE_DRAW) {
                    fragment.setEditMode(modeEdit = ModeEditResult.MODE_DRAW)
                    val binding = (fragment.binding) as EditModeBinding

                    binding.setModeEditResult(fragment.editMode)
                    binding.resultImage.setMode(fragment.editMode)
                }
            }
            // When the entry from j() has b.h equal to resultPictureFragment, this pops back to
            // cameraFragment; otherwise, only when h() gives a destination whose h is
            // cameraFragment, it calls o() on the fragment's nav controller and posts
            // DelayedFragmentRunnable 120 ms later.
            8 -> {
                val entry = fragment.navController.j()
                if (entry?.b?.h == R.id.resultPictureFragment) {
                    fragment.safePopBackStack(R.id.cameraFragment)
                } else {
                    val destination = fragment.navController.h()
                    if (destination != null && destination.h == R.id.cameraFragment) {
                        // runCatching swallows any exception from this call, so the delayed
                        // runnable is still posted.
                        runCatching {
                            AdsLoadHelper.findNavController(fragment).o()
                        }
                        Handler().postDelayed(DelayedFragmentRunnable(fragment), 120L)
                    }
                }
            }
            9 -> {
                // Removes the most recently drawn path.
                val binding = (fragment.binding) as EditModeBinding
                val resultImage = binding.resultImage
                val drawPaths = resultImage.drawPaths
                // With no paths left, undo does nothing; keys.last() would otherwise throw
                // NoSuchElementException on an empty collection.
                if (drawPaths.isNotEmpty()) {
                    val key = drawPaths.keys.last()
                    val value = drawPaths.values.last()
                    drawPaths.remove(key)
                    Pair(key, value)
                    resultImage.postInvalidate()
                }
            }
            10 -> {
                // Draws the collected paths onto a copy of the bitmap and keeps the result.
                val binding = (fragment.binding) as EditModeBinding
                val resultImage = binding.resultImage
                // Copying with isMutable true gives a bitmap the canvas can draw on; if
                // resultImage.bitmap is null, bitmap1 is null too.
                val bitmap1 = resultImage.bitmap?.copy(Bitmap.Config.ARGB_8888, true)
                val canvas = resultImage.canvas
                canvas.setBitmap(bitmap1)
                val drawPaths = resultImage.drawPaths
                if (drawPaths.isNotEmpty()) {
                    for (entry in drawPaths.entries) {
                        val key = entry.key
                        val value = entry.value
                        // The shared paint takes each path's own color and stroke width before
                        // drawing, so a red path of width 5 followed by a blue path of width 12
                        // each keep their own settings.
                        val paint = resultImage.paint
                        paint.color = value.color
                        paint.strokeWidth = value.strokeWidth
                        canvas.drawPath(key, resultImage.paint)
                    }
                }
                // Merged paths leave the map, so they are not drawn, merged or undone again.
                drawPaths.clear()
                resultImage.tempBitmap = null
                // Bitmap.copy returns a new bitmap, so the stored bitmap is a separate object from
                // the one still attached to the canvas.
                resultImage.bitmap = bitmap1?.copy(Bitmap.Config.ARGB_8888, true)
                resultImage.postInvalidate()

                fragment.setEditMode(ModeEditResult.MODE_NONE)
                binding.setModeEditResult(fragment.editMode)
                binding.resultImage.setMode(fragment.editMode)
            }
            // Uses the same GestureHelper.handleEditModeAction as the back press branch of
            // ResultPictureCallback.
            11 -> {
                GestureHelper.handleEditModeAction(fragment)
            }
            else -> {
                // Either merges the placed text overlay into the bitmap or confirms the typed text.
                val binding = (fragment.binding) as EditModeBinding
                // The merge runs only when text entry is closed (loaded is false) and the preview
                // is not showing; otherwise the tap confirms the typed text.
                if (!fragment.loaded && binding.previewContainer.visibility != View.VISIBLE) {
                    val resultImage = binding.resultImage
                    val bitmap1 = resultImage.bitmap?.copy(Bitmap.Config.ARGB_8888, true)
                    val canvas = resultImage.canvas
                    canvas.setBitmap(bitmap1)
                    val overlay = resultImage.overlayBitmap
                    // Without an overlay nothing is drawn and the bitmap stays as it is, but the
                    // edit mode is still reset and the text cleared below.
                    if (overlay != null) {
                        canvas.drawBitmap(overlay, resultImage.overlayMatrix, resultImage.overlayPaint)
                        resultImage.overlayMatrix.reset()
                        resultImage.overlayBitmap = null
                        resultImage.tempBitmap = null
                        resultImage.bitmap = bitmap1?.copy(Bitmap.Config.ARGB_8888, true)
                        resultImage.postInvalidate()
                    }

                    fragment.setEditMode(ModeEditResult.MODE_NONE)
                    binding.setModeEditResult(fragment.editMode)
                    binding.resultImage.setMode(fragment.editMode)
                    binding.textInput.setText("")
                } else {
                    // An empty input only shows a toast and leaves the preview and keyboard open.
                    if (binding.textInput.getText().toString().length == 0) {
                        Toast.makeText(fragment.context, "Text blank", Toast.LENGTH_SHORT).show()
                    } else {
                        // Hiding the preview and clearing loaded makes the next tap on this action
                        // take the merge branch above.
                        binding.previewContainer.visibility = View.GONE
                        fragment.loaded = false
                        AppUtils.hideKeyboard(binding.textInput)
                        // isRemove is false here, whereas a text color pick in
                        // ResultPictureCallback calls addTextOverlay with true.
                        GestureHelper.addTextOverlay(fragment, isRemove = false)
                    }
                }
            }
        }
    }
}
