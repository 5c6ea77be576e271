/*
 * Wires up the photo editing screen as extensions of ResultPictureFragment: it loads the image,
 * switches between zoom, draw and text modes, picks colors, and saves the edited bitmap to the
 * shared gallery. The fragment's currentMode is the shared state, and each mode change writes it
 * to the fragment, the data binding and the custom image view together so the three stay in step.
 * Typed text goes from the EditText into a bitmap snapshot that is handed to the image view, and
 * isEditingText tracks whether the input box is open. The mode buttons are wired only after
 * initImage has set the source bitmap.
 */
package pion.tech.magnifier2.framework.presentation.resultpicture

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.FragmentResultPictureBinding
import pion.tech.magnifier2.framework.customview.viewinterface.CustomSeekbarInterface
import pion.tech.magnifier2.framework.customview.viewinterface.EditTextWhenClickIntoTextListener
import pion.tech.magnifier2.framework.presentation.common.showBannerCollapsible
import pion.tech.magnifier2.framework.presentation.common.showLoadedInter
import pion.tech.magnifier2.framework.presentation.magnifiercamera.adapter.ColorObject
import pion.tech.magnifier2.util.DialogUtils.showConfirmDialog
import pion.tech.magnifier2.util.DeviceDimensionsHelper
import pion.tech.magnifier2.util.ModeEditResult
import pion.tech.magnifier2.util.dpToPx
import pion.tech.magnifier2.util.hasExternalStoragePermission
import pion.tech.magnifier2.util.hideKeyboard
import pion.tech.magnifier2.util.setPreventDoubleClick
import pion.tech.magnifier2.util.setPreventDoubleClickScaleView
import pion.tech.magnifier2.util.show
import pion.tech.magnifier2.util.showDialogSavingBitmap
import pion.tech.magnifier2.util.showKeyboard

/**
 * Sends both the system back gesture and the on-screen back button into onBackPressed, so both
 * take the same mode-aware exit path; the callback is tied to the fragment's lifecycle and is
 * enabled at once.
 */
fun ResultPictureFragment.backEvent() {
    activity?.onBackPressedDispatcher?.addCallback(this, true) {
        onBackPressed()
    }
    binding.btnBack.setPreventDoubleClickScaleView {
        onBackPressed()
    }
}
fun ResultPictureFragment.confirmTextEvent() {
    binding.btnConfirmText.setPreventDoubleClickScaleView {
        // With no typing in progress and the input box hidden, the button commits the text already
        // placed on the image and returns to no mode; otherwise it closes the box and renders the
        // typed text.
        if (isEditingText.not() && binding.edittextContainer.visibility != View.VISIBLE) {
            binding.customResulImageView.saveTextAndExit()
            currentMode = ModeEditResult.MODE_NONE
            binding.currentMode = currentMode
            binding.customResulImageView.setMode(currentMode)
            binding.edtText.setText("")
        } else {
            // Blank text is refused and the box stays open, so no empty bitmap reaches the image
            // view.
            if (binding.edtText.text.toString().isEmpty()) {
                Toast.makeText(context, "Text blank", Toast.LENGTH_SHORT).show()
                return@setPreventDoubleClickScaleView
            }
            binding.edittextContainer.visibility = View.GONE
            // The flag must be cleared before the snapshot call below, which does nothing while
            // isEditingText is true.
            isEditingText = false
            binding.edtText.hideKeyboard()
            getBitmapFromTextViewAndBindToCustom()
        }
    }
}
/**
 * Builds the two horizontal color pickers from the same eight colors. The draw palette starts with
 * black selected and the text palette with white selected. Both lists are cleared first, so a
 * second call does not duplicate entries.
 */
@SuppressLint("NotifyDataSetChanged")
fun ResultPictureFragment.createListColor() {
    val layoutManagerDraw = LinearLayoutManager(context)
    layoutManagerDraw.orientation = LinearLayoutManager.HORIZONTAL
    val layoutManagerText = LinearLayoutManager(context)
    layoutManagerText.orientation = LinearLayoutManager.HORIZONTAL
    binding.rcvListColorDraw.layoutManager = layoutManagerDraw
    binding.rcvListColorText.layoutManager = layoutManagerText
    listColorDraw.clear()
    listColorDraw.add(ColorObject(Color.parseColor("#000000"), true))
    listColorDraw.add(ColorObject(Color.parseColor("#FFFFFF"), false))
    listColorDraw.add(ColorObject(Color.parseColor("#FF0000"), false))
    listColorDraw.add(ColorObject(Color.parseColor("#00FF00"), false))
    listColorDraw.add(ColorObject(Color.parseColor("#0000FF"), false))
    listColorDraw.add(ColorObject(Color.parseColor("#FFFF00"), false))
    listColorDraw.add(ColorObject(Color.parseColor("#00FFFF"), false))
    listColorDraw.add(ColorObject(Color.parseColor("#FF00FF"), false))
    // The adapter gets this same mutable list, which onSelectDrawColor later changes in place
    // before it asks for a redraw.
    adapterDrawColor.submitList(listColorDraw)
    binding.rcvListColorDraw.adapter = adapterDrawColor

    listColorText.clear()
    listColorText.add(ColorObject(Color.parseColor("#FFFFFF"), true))
    listColorText.add(ColorObject(Color.parseColor("#000000"), false))
    listColorText.add(ColorObject(Color.parseColor("#FF0000"), false))
    listColorText.add(ColorObject(Color.parseColor("#00FF00"), false))
    listColorText.add(ColorObject(Color.parseColor("#0000FF"), false))
    listColorText.add(ColorObject(Color.parseColor("#FFFF00"), false))
    listColorText.add(ColorObject(Color.parseColor("#00FFFF"), false))
    listColorText.add(ColorObject(Color.parseColor("#FF00FF"), false))
    adapterTextColor.submitList(listColorText)
    binding.rcvListColorText.adapter = adapterTextColor
}
@SuppressLint("ClickableViewAccessibility")
fun ResultPictureFragment.getBitmapFromTextViewAndBindToCustom(isChangeColor: Boolean = false) {
    if (!isEditingText) {
        binding.edtText.isCursorVisible = false // tắt hiện con trỏ để ko đè lên text
        binding.edtText.isDrawingCacheEnabled = true // cache view vào bitmap
        binding.edtText.buildDrawingCache(false)
        // The copy has to be made before the cache is disabled on the next line, because disabling
        // the cache destroys the cached bitmap.
        val bitmap = Bitmap.createBitmap(binding.edtText.drawingCache)//get bitmap
        binding.edtText.isDrawingCacheEnabled = false
        // The cursor is turned back on so that later editing shows it again.
        binding.edtText.isCursorVisible = true
        binding.customResulImageView.createTextBitmap(bitmap, isChangeColor)
    }
}
fun ResultPictureFragment.hideBannerListener() {

    // Any exception from registering the layout listener is swallowed, so a failure here is silent
    // and keyboardListener never fires.
    runCatching {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }
}
fun ResultPictureFragment.initDraw() {
    binding.btnDraw.setPreventDoubleClickScaleView {
        // A repeated tap on the draw button does nothing, so the view is not given the same mode
        // again.
        if (currentMode != ModeEditResult.MODE_DRAW) {
            currentMode = ModeEditResult.MODE_DRAW
            binding.currentMode = currentMode
            binding.customResulImageView.setMode(currentMode)
        }
    }

    binding.sbDrawWidth.progress = 0
    binding.sbDrawWidth.progressChangeListener = object : CustomSeekbarInterface {
        override fun onStartToTouch() {
        }

        override fun onStopToTouch() {
        }

        override fun onProgressChange(progress: Int) {
            // Maps slider progress to a stroke width in dp with integer math, then converts it to
            // pixels. For example, 0 gives 5, 50 gives 750/100 + 5 = 12, and 100 gives 20.
            val progressLine = progress * 15 / 100 + 5
            binding.customResulImageView.setDrawPaintWidth(context!!.dpToPx(progressLine))
        }

    }
}
fun ResultPictureFragment.initImage() {
    // A non-empty pathImage wins. Otherwise uriImage is used, and if both are absent the screen is
    // popped at once.
    pathImage = args.pathImage
    uriImage = args.uriImage
    if (pathImage.isEmpty()) {
        if (uriImage != null) {
            // Loading is posted to the view's queue so that it runs after the view is attached,
            // not during fragment setup.
            binding.customResulImageView.post {
                binding.customResulImageView.apply {
                    try {
                        this.setSourceBitmap(uriImage!!)
                    } catch (e: Exception) {
                        // A load failure pops the screen and shows a toast. The init calls below
                        // still run in either case.
                        this@initImage.findNavController().popBackStack()
                        Toast.makeText(context, "Open Image Error", Toast.LENGTH_SHORT).show()
                    }
                    this@initImage.initZoom()
                    this@initImage.initDraw()
                    this@initImage.initText()
                }
            }
        } else {
            findNavController().popBackStack()
        }
    } else {
        binding.customResulImageView.post {
            binding.customResulImageView.apply {
                try {
                    this.setSourceBitmap(pathImage)
                } catch (e: Exception) {
                    // In this branch a navigation exception is caught on its own, so the toast and
                    // the init calls still run.
                    try {
                        this@initImage.findNavController().popBackStack()
                    } catch (_: Exception) {
                    }
                    Toast.makeText(context, "Open Image Error", Toast.LENGTH_SHORT).show()
                }
                this@initImage.initZoom()
                this@initImage.initDraw()
                this@initImage.initText()
            }
        }
    }
}
fun ResultPictureFragment.initText() {
    binding.btnText.setPreventDoubleClickScaleView {
        // Entering text mode opens the input box with focus, keyboard and cursor, and marks typing
        // as in progress.
        if (currentMode != ModeEditResult.MODE_TEXT) {
            currentMode = ModeEditResult.MODE_TEXT
            binding.currentMode = currentMode
            binding.customResulImageView.setMode(currentMode)
            binding.edittextContainer.show()
            binding.edtText.showKeyboard()
            binding.edtText.requestFocus()
            binding.edtText.isCursorVisible = true
            isEditingText = true

            // Tapping text already placed on the image reopens the same input box and sets
            // backFromEditing. The listener is set again each time text mode is entered.
            binding.customResulImageView.setEditTextListener(object :
                EditTextWhenClickIntoTextListener {
                override fun onClickText() {
                    backFromEditing = true
                    binding.edittextContainer.show()
                    binding.edtText.showKeyboard()
                    binding.edtText.requestFocus()
                    binding.edtText.isCursorVisible = true
                    isEditingText = true
                }
            })
        }
    }
    binding.edittextContainer.setPreventDoubleClick {}
}
fun ResultPictureFragment.initZoom() {
    // Each call resets zoom to 1x and the slider to 0, so a reload starts unzoomed.
    binding.customResulImageView.setZoomScale(1f)
    binding.sbZoom.progress = 0
    binding.btnZoom.setPreventDoubleClickScaleView {
        if (currentMode != ModeEditResult.MODE_ZOOM) {
            currentMode = ModeEditResult.MODE_ZOOM
            binding.currentMode = currentMode
            binding.customResulImageView.setMode(currentMode)
        }
    }
    binding.sbZoom.progressChangeListener = object : CustomSeekbarInterface {
        override fun onStartToTouch() {
        }

        override fun onStopToTouch() {
        }

        override fun onProgressChange(progress: Int) {
            // Scale is progress / 50 + 1: 0 gives 1x, 50 gives 2x and 100 gives 3x.
            binding.customResulImageView.setZoomScale((progress.toFloat() / 50 + 1))
        }

    }
}
fun ResultPictureFragment.onBackPressed() {
    when (currentMode) {
        // Draw mode asks first. OK discards the strokes and returns to no mode, and Cancel leaves
        // the drawing as it is.
        ModeEditResult.MODE_DRAW -> {
            context?.let {
                it.showConfirmDialog(lifecycle, getString(pion.tech.commonres.R.string.exit),
                    getString(pion.tech.commonres.R.string.your_draw_will_be_delete_do_you_want_to_exit),
                    getString(pion.tech.commonres.R.string.ok),
                    getString(pion.tech.commonres.R.string.cancel), {
                        binding.customResulImageView.removeDrawAndExit()
                        currentMode = ModeEditResult.MODE_NONE
                        binding.currentMode = currentMode
                        binding.customResulImageView.setMode(currentMode)
                    }, {
                    })
            }
        }

        ModeEditResult.MODE_TEXT -> {
            // The input box and keyboard are hidden before the dialog appears, so the Cancel path
            // has to restore them.
            binding.edittextContainer.visibility = View.GONE
            binding.edtText.hideKeyboard()
            context?.let {
                it.showConfirmDialog(lifecycle, getString(pion.tech.commonres.R.string.exit),
                    getString(pion.tech.commonres.R.string.your_text_will_be_delete_do_you_want_to_exit),
                    getString(pion.tech.commonres.R.string.ok),
                    getString(pion.tech.commonres.R.string.cancel), {
                        currentMode = ModeEditResult.MODE_NONE
                        binding.currentMode = currentMode
                        binding.customResulImageView.setMode(currentMode)
                        binding.customResulImageView.removeTextAndExit()
                        binding.edtText.setText("")
                        isEditingText = false
                    }, {
                        // Cancel reopens the box only when typing was in progress. Nothing on this
                        // path has cleared isEditingText, so it still shows that.
                        if (isEditingText) {
                            binding.edittextContainer.show()
                            binding.edtText.showKeyboard()
                            binding.edtText.requestFocus()
                            binding.edtText.isCursorVisible = true
                            isEditingText = true
                        }
                    })
            }

        }

        // Zoom mode ends with no dialog and returns to no mode.
        ModeEditResult.MODE_ZOOM -> {
            currentMode = ModeEditResult.MODE_NONE
            binding.currentMode = currentMode
            binding.customResulImageView.setMode(currentMode)
        }
        else -> {
            // From any other mode the user is asked to confirm, and OK leaves the screen through
            // showAdsAndBack, dropping unsaved changes.
            context?.let {
                it.showConfirmDialog(lifecycle, getString(pion.tech.commonres.R.string.exit),
                    getString(pion.tech.commonres.R.string.your_change_will_be_delete_do_you_want_to_exit),
                    getString(pion.tech.commonres.R.string.ok),
                    getString(pion.tech.commonres.R.string.cancel), {
                        showAdsAndBack()
                    }, {
                    })
            }

        }
    }
}
/**
 * Called from the IO coroutine in saveAndBack. It switches to the main dispatcher because
 * dismissing the dialog and navigating must run on the UI thread.
 */
fun ResultPictureFragment.onSaveDone(dialog: Dialog) {
    CoroutineScope(Dispatchers.Main).launch {
        dialog.dismiss()
        showAdsAndBack()
    }
}
fun ResultPictureFragment.onSelectDrawColor(colorObject: ColorObject) {
    for (i in 0 until listColorDraw.size) {
        // Exactly the entries whose color equals the chosen one are marked, so every other entry
        // loses its mark.
        listColorDraw[i].isSelect = listColorDraw[i].color == colorObject.color
    }
    adapterDrawColor.submitList(listColorDraw)
    // The items were changed in place, so the full refresh is what makes the selection marks
    // redraw.
    adapterDrawColor.notifyDataSetChanged()
    binding.customResulImageView.setDrawPaintColor(colorObject.color)
}
/**
 * Recolors the EditText, then tries a new snapshot with isChangeColor = true. While typing is in
 * progress the snapshot is skipped, so only the EditText changes until the text is confirmed.
 */
fun ResultPictureFragment.onSelectTextColor(colorObject: ColorObject) {
    for (i in 0 until listColorText.size) {
        listColorText[i].isSelect = listColorText[i].color == colorObject.color
    }
    binding.edtText.setTextColor(colorObject.color)
    binding.edtText.invalidate()
    getBitmapFromTextViewAndBindToCustom(true)
    adapterTextColor.submitList(listColorText)
    adapterTextColor.notifyDataSetChanged()
}
fun ResultPictureFragment.saveAndBack() {

    context?.let { it ->
        val mDialog = showDialogSavingBitmap(it, lifecycle)
        // The millisecond suffix gives each save a different display name.
        val fncName = "Zoom_" + System.currentTimeMillis() // Tên ảnh
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fncName)
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                // The image is stored as a PNG in a subfolder of the shared Pictures directory.
                contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/Pion Magnifier"
                )

                // insert can return null. Then nothing is written, but onSaveDone still runs and
                // the screen is left.
                val imageUri = it.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )

                // A null bitmap skips compress, leaving an empty entry behind the inserted uri.
                val bitmapToSave = binding.customResulImageView.getBitmapToSave()

//save bitmap
                imageUri?.let { uri ->
                    context?.contentResolver?.openOutputStream(uri)?.use { outputStream ->
                        bitmapToSave?.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    }
                }
                // Reached after the stream closes, so the file is complete before the dialog
                // closes and the screen navigates away.
                onSaveDone(mDialog)
            } catch (e: Exception) {
                // A failed insert or write closes the saving dialog and tells the user; the
                // screen stays.
                launch(Dispatchers.Main) {
                    mDialog.dismiss()
                    Toast.makeText(it, "Save Error", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
fun ResultPictureFragment.saveDrawEvent() {
    binding.btnConfirmDraw.setPreventDoubleClickScaleView {
        // Commits the strokes into the image and leaves draw mode without a confirmation.
        binding.customResulImageView.saveAllDrawAndExit()
        currentMode = ModeEditResult.MODE_NONE
        binding.currentMode = currentMode
        binding.customResulImageView.setMode(currentMode)
    }
}
fun ResultPictureFragment.savePictureEvent() {
    binding.btnSave.setPreventDoubleClick {
        context?.let {
            // With permission already granted, saving starts at once. Otherwise the request goes
            // through resultReadFile, and this tap saves nothing.
            if (it.hasExternalStoragePermission()) {
                saveAndBack()
            } else {
                // Android 13 and later ask only for READ_MEDIA_IMAGES. Older versions ask for both
                // read and write external storage.
                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
                resultReadFile.launch(permission)
            }
        }

    }
}
/**
 * Keeps long text inside the box by changing its size one step per edit. When the text grows and
 * the view is taller than 1000 px, the size drops by one. When the text shrinks or keeps its
 * length, the size rises by one only if the view is under 900 px and under 24. The 900 to 1000 gap
 * keeps it from switching back and forth on every edit.
 */
fun ResultPictureFragment.setAutoTextSize() {
    binding.edtText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable counts as length 0. A replacement of equal length takes the else
            // branch, so it can enlarge the text.
            val lengthCount = s?.length ?: 0
            if (lengthCount > lastCountText) {
                val lineHeight = binding.edtText.height
                if (lineHeight > 1000) {
                    binding.edtText.textSize =
                        DeviceDimensionsHelper.convertPixelsToSp(
                            context!!,
                            binding.edtText.textSize
                        ) - 1
                }
            } else {
                if (binding.edtText.height < 900 && DeviceDimensionsHelper.convertPixelsToSp(
                        context!!, binding.edtText.textSize
                    ) < 24f
                ) {
                    binding.edtText.textSize =
                        DeviceDimensionsHelper.convertPixelsToSp(
                            context!!,
                            binding.edtText.textSize
                        ) + 1
                }
            }
            // The length is stored after each edit, so the next call can tell growth from
            // deletion.
            lastCountText = lengthCount
        }
    })
}
/**
 * Shows an interstitial with a 500 ms loading view, then navigates back. If the previous entry is
 * introFunctionFragment, the pop targets homeFragment as well as this screen; otherwise only this
 * screen is popped.
 */
fun ResultPictureFragment.showAdsAndBack() {
    showLoadedInter(
        spaceNameConfig = "Result-back-save",
        spaceName = "AM_Result_Back-Save_Interstitial",
        timeShowLoadingView = 500,
        destinationToShowAds = R.id.resultPictureFragment,
        navOrBack = {
            val previousBackStackEntry = navController.previousBackStackEntry
            if (previousBackStackEntry?.destination?.id == R.id.introFunctionFragment) {
                safePopBackStack(
                    R.id.resultPictureFragment, R.id.homeFragment
                )
            } else {
                safePopBackStack(R.id.resultPictureFragment)
            }
        }
    )
}
fun ResultPictureFragment.showBannerAds() {
    // The collapsible banner is placed in adViewGroup inside layoutAds with a 360:70 aspect ratio.
    showBannerCollapsible(
        spaceNameConfig = "Result",
        spaceName = "AM_Mag_Result_banner_Collapsible",
        ratioView = "360:70",
        layoutToAttachAds = binding.adViewGroup,
        layoutContainAds = binding.layoutAds
    )
}
fun ResultPictureFragment.undoEvent() {
    // Each tap asks the image view to undo one draw step.
    binding.btnUndoDraw.setPreventDoubleClickScaleView {
        binding.customResulImageView.undoDraw()
    }
}
