/*
 * Extension functions on ResultPictureFragment that run the picture editor's modes and its exit
 * flow. The three setup functions wire buttons that switch editMode and copy it to the binding and
 * the resultImage view, and wire seekbars to brush size or zoom scale. addTextOverlay turns the
 * EditText into a padded bitmap that the image view holds as its overlay, with corner and anchor
 * points. handleEditModeAction leaves the current mode, asking first in every mode but zoom.
 * showBackSaveAd shows an interstitial, then asks whether to save; saveAndBack saves on an IO
 * coroutine behind a blocking dialog.
 */
package pion.tech.magnifier2.framework.presentation.resultpicture

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import ads.showLoadedInterstitial
import databinding.DialogSaveAnimBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pion.tech.magnifier2.R
import pion.tech.magnifier2.util.DialogUtils
import pion.tech.magnifier2.util.ModeEditResult
import pion.tech.magnifier2.util.dpToPx
import pion.tech.magnifier2.util.hideKeyboard
import pion.tech.magnifier2.util.setOnSafeClickListener
import pion.tech.magnifier2.util.setOnSafeTouchListener

fun ResultPictureFragment.addTextOverlay(isOut: Boolean) {
    // Once isLoaded is true this does nothing; otherwise the EditText's current look becomes the
    // overlay.
    if (!isLoaded) {

        // Temporarily disable cursor visibility to prevent the cursor
        // line from being drawn into the captured bitmap
        binding!!.edtText.isCursorVisible = false
        binding!!.edtText.isDrawingCacheEnabled = true
        binding!!.edtText.buildDrawingCache(false)
        val bitmap = Bitmap.createBitmap(binding!!.edtText.drawingCache)

        binding!!.edtText.isDrawingCacheEnabled = false
        binding!!.edtText.isCursorVisible = true

        // Define the overlay bitmap with canvas padding
        binding!!.resultImage.apply {
            // If padding is 30px, a 200x50 text snapshot gives a 260x110 overlay, with the text
            // drawn at (30, 30).
            val padding = 10.dpToPx(context)
            overlayBitmap =
                Bitmap.createBitmap(
                    (bitmap.width + padding * 2).toInt(),
                    (bitmap.height + padding * 2).toInt(),
                    Bitmap.Config.ARGB_8888
                )
            Canvas(overlayBitmap!!).drawBitmap(bitmap, padding, padding, null)
            overlayBitmap?.apply {
                // The x,y pairs run top-left, top-right, bottom-left, bottom-right, in the
                // overlay's own coordinates.
                cornerPoints = floatArrayOf(
                    0f, 0f,
                    width.toFloat(), 0f,
                    0f, height.toFloat(),
                    width.toFloat(), height.toFloat()
                )
                // The anchor sits at the bottom-right corner, moved in on both axes by half of
                // 3dp.
                anchorPoints = floatArrayOf(
                    width - 3.dpToPx(context) / 2, height - 3.dpToPx(context) / 2
                )
                // Center the overlay on the base image
                if (!isOut) {
                    // The overlay is centred only when isOut is false; otherwise the existing
                    // matrix, and so the overlay's current position, is kept. A 1000x800 base and
                    // a 260x110 overlay give a translation of (370, 345), using integer division.
                    overlayMatrix.reset()
                    overlayMatrix.postTranslate(
                        ((baseBitmap!!.width - width) / 2).toFloat(),
                        ((baseBitmap!!.height - height) / 2).toFloat()
                    )
                }
            }
        }
        // The snapshot is not needed after this, because its pixels have already been drawn into
        // overlayBitmap through the canvas.
        bitmap.recycle()

        // Force the view to redraw to show the new overlay
        binding!!.resultImage.invalidate()
    }
}

fun ResultPictureFragment.setupDrawControls() {
    // Each mode button sets the mode in three places: the fragment field, the binding variable the
    // layout reads, and the image view.
    binding!!.btnDraw.setOnSafeTouchListener {
        editMode = ModeEditResult.MODE_DRAW
        binding!!.modeEditResult = editMode
        binding!!.resultImage.setMode(editMode)
    }
    // The seekbar is reset before its listener is attached, so this reset cannot reach
    // setBrushSize through that listener.
    binding!!.brightnessSeekbar.setProgress(0)
    binding!!.brightnessSeekbar.setProgressChangeListener { progress ->
        binding!!.resultImage.setBrushSize(progress)
    }
}

fun ResultPictureFragment.setupTextControls() {
    binding!!.btnText.setOnSafeTouchListener {
        editMode = ModeEditResult.MODE_TEXT
        binding!!.modeEditResult = editMode
        binding!!.resultImage.setMode(editMode)
    }
    // Registers a click handler on the text container that does nothing.
    binding!!.edittextContainer.setOnSafeClickListener { }
}

fun ResultPictureFragment.setupZoomControls() {
    // Zoom starts at 1 and the seekbar at 0, which matches the mapping below: progress 50 gives
    // 1.5, and 100 gives 2.0.
    binding!!.resultImage.setZoomScale(1f)
    binding!!.contrastSeekbar.setProgress(0)
    binding!!.btnZoom.setOnSafeTouchListener {
        editMode = ModeEditResult.MODE_ZOOM
        binding!!.modeEditResult = editMode
        binding!!.resultImage.setMode(editMode)
    }
    binding!!.contrastSeekbar.setProgressChangeListener { progress ->
        binding!!.resultImage.setZoomScale(1f + progress / 100f)
    }
}

fun ResultPictureFragment.handleEditModeAction() {
    when (editMode) {
        // Zoom is the only mode that is left without a confirmation dialog.
        ModeEditResult.MODE_ZOOM -> {
            editMode = ModeEditResult.MODE_NONE
            binding!!.modeEditResult = editMode
            binding!!.resultImage.setMode(editMode)
        }

        ModeEditResult.MODE_DRAW -> {
            context?.let {
                DialogUtils.showConfirmDialog(
                    it,
                    lifecycle,
                    getString(R.string.discard_changes),
                    getString(R.string.cancel_changes_for_the_image),
                    getString(R.string.discard),
                    getString(R.string.stay),
                    {
                        // On discard, the drawn paths are cleared before the view is switched out
                        // of draw mode.
                        editMode = ModeEditResult.MODE_NONE
                        binding!!.modeEditResult = editMode

                        binding!!.resultImage.apply {
                            drawPaths.clear()
                            setMode(editMode)
                        }
                    },
                    {}
                )
            }
        }

        ModeEditResult.MODE_TEXT -> {
            // The text box and keyboard are hidden before the dialog appears, whichever answer
            // follows.
            binding!!.edittextContainer.visibility = View.GONE
            binding!!.edtText.hideKeyboard()
            context?.let {
                DialogUtils.showConfirmDialog(
                    it,
                    lifecycle,
                    getString(R.string.discard_changes),
                    getString(R.string.cancel_text_for_the_image),
                    getString(R.string.discard),
                    getString(R.string.stay),
                    {
                        // On discard, the view's item is deleted and listTextItem is emptied.
                        editMode = ModeEditResult.MODE_NONE
                        binding!!.modeEditResult = editMode
                        binding!!.resultImage.apply {
                            deleteItem()
                            binding!!.listTextItem.clear()
                        }
                    }, {
                        // On stay, the view is put back in text mode; editMode was never changed.
                        binding!!.resultImage.apply {
                            setMode(ModeEditResult.MODE_TEXT)
                        }
                    }
                )
            }
        }

        else -> {
            // Covers every other mode, including MODE_NONE. Here discard only resets editMode and
            // the binding, and makes no call on the view.
            context?.let {
                DialogUtils.showConfirmDialog(
                    it,
                    lifecycle,
                    getString(R.string.discard_changes),
                    getString(R.string.cancel_edited_changes_for_the_image),
                    getString(R.string.discard),
                    getString(R.string.stay),
                    {
                        editMode = ModeEditResult.MODE_NONE
                        binding!!.modeEditResult = editMode
                    },
                    {}
                )
            }
        }
    }
}

fun ResultPictureFragment.saveAndBack() {
    context?.let {
        // A full-screen, non-cancelable, transparent dialog, so the user cannot dismiss it while
        // the save runs.
        val dialog = Dialog(it)
        val binding = DialogSaveAnimBinding.inflate(LayoutInflater.from(it))
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Dismiss the progress dialog together with the fragment
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dialog.dismiss()
            }
        })
        if (!dialog.isShowing) {
            dialog.show()
        }
        // The catch covers only building the name and launching the coroutine; saveResultImage
        // runs later on the IO dispatcher, outside this block.
        try {
            val fileName =
                "Zoom_${System.currentTimeMillis()}"
            // A standalone scope that is not bound to the fragment lifecycle, so destroying the
            // fragment does not cancel the save.
            CoroutineScope(Dispatchers.IO).launch {
                saveResultImage(it, dialog, fileName)
            }
        } catch (e: Exception) {
            Toast.makeText(it, "Save Error", Toast.LENGTH_SHORT).show()
        }
    }
}

fun ResultPictureFragment.showBackSaveAd() {
    // When the ad step finishes, the user chooses between Save, which goes through saveAndBack,
    // and Discard, which calls saveModeEdit and then pops the back stack at once.
    showLoadedInterstitial(
        "Result-back-save",
        "Result_Back-Save_Interstitial",
        delayTime = 500, loadedId = R.id.adsInterstitialAds, isPreload = true,
        onLoadingFinish = {
            DialogUtils.showConfirmDialog(requireContext(), lifecycle,
                message = getString(R.string.save_edited_changes_for_the_image),
                confirmText = getString(R.string.save_label),
                cancelText = getString(R.string.discard), onConfirm = {
                    saveAndBack()
                }, onCancel = {
                    mViewModel.saveModeEdit()
                    findNavController().popBackStack()
                })
        }
    ) { }
}
