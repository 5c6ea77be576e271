package pion.tech.magnifier2.framework.presentation.resultpicture

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import pion.tech.magnifier2.databinding.FragmentResultPictureBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.magnifiercamera.adapter.ColorObject
import pion.tech.magnifier2.framework.presentation.magnifiercamera.adapter.ListColorAdapter
import pion.tech.magnifier2.util.ModeEditResult
import pion.tech.magnifier2.util.hide
import pion.tech.magnifier2.util.show

class ResultPictureFragment : BaseNavFragment<FragmentResultPictureBinding>(FragmentResultPictureBinding::inflate) {

    val args by navArgs<ResultPictureFragmentArgs>()
    var pathImage: String = ""
    var uriImage: Uri? = null
    var currentMode = ModeEditResult.MODE_NONE

    // True while the text editor is open; the typed text becomes a bitmap only once it closes.
    var isEditingText = false
    var backFromEditing = false

    // The text length at the last edit, so the auto size knows whether the text grew or shrank.
    var lastCountText = 0
    val listColorDraw = arrayListOf<ColorObject>()
    val listColorText = arrayListOf<ColorObject>()

    val adapterDrawColor = ListColorAdapter { onSelectDrawColor(it) }

    val adapterTextColor = ListColorAdapter { onSelectTextColor(it) }

    // Hides the banner while the keyboard covers more than a quarter of the window
    val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        val windowRect = Rect()
        binding.root.getWindowVisibleDisplayFrame(windowRect)
        val screenHeight = binding.root.rootView.height
        if (screenHeight - windowRect.bottom > screenHeight / 4) binding.layoutAds.hide() else binding.layoutAds.show()
    }

    // Saving goes on once the storage permissions are granted.
    val resultReadFile =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) saveAndBack()
        }

    override fun initView(view: View) {
        // Set before listeners are attached, so the screen starts in MODE_NONE.
        binding.currentMode = currentMode
        createListColor()
        initImage()
        setAutoTextSize()
        hideBannerListener()
        showBannerAds()
    }

    override fun initListeners(view: View) {
        backEvent()
        undoEvent()
        saveDrawEvent()
        confirmTextEvent()
        savePictureEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Any exception from removal is ignored so teardown always completes.
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
        } catch (e: Exception) {
        }
    }
}
