package pion.tech.magnifier2.framework.presentation.magnifiercamera

import android.view.View
import pion.tech.magnifier2.databinding.FragmentMagnifierCameraBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment

class MagnifierCameraFragment :
    BaseNavFragment<FragmentMagnifierCameraBinding>(FragmentMagnifierCameraBinding::inflate) {

    /**
     * These are fragment properties, so they outlive a recreated view; initCamera and initSeekbar
     * restore the buttons, the zoom label and the seek bars from them.
     */
    var isFlashOn = false
    var isNegativeOn = false
    var isFishEyeOn = false
    var currentZoom = 1
    var progressSharpen = 0
    var progressZoom = 0

    // 50 is the neutral exposure of the brightness seek bar.
    var progressBrightness = 50

    // One camera filter holds sharpen, negative and fish-eye together.
    val filter = MagnifierCameraFilter()

    override fun initView(view: View) {
        initCamera()
        initSeekbar()
        showBannerAds()
    }

    override fun initListeners(view: View) {
        backEvent()
        flashEvent()
        negativeEvent()
        fishEyeEvent()
        scaleEvent()
        captureImageEvent()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the camera is rebound to the current view lifecycle.
        binding.cameraView.setLifecycleOwner(viewLifecycleOwner)
    }
}
