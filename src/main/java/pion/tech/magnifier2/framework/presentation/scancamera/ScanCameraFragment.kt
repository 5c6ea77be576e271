/*
 * Sets up a camera scan screen that holds flash and negative on/off flags, a filter object, and a
 * gallery picker whose chosen image URI goes to onPickPictureSuccess.
 */
package pion.tech.magnifier2.framework.presentation.scancamera

import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import pion.tech.magnifier2.databinding.FragmentScanCameraBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.magnifiercamera.MagnifierCameraFilter

class ScanCameraFragment :
    BaseNavFragment<FragmentScanCameraBinding>(FragmentScanCameraBinding::inflate) {

    var isFlashOn = false
    var isNegativeOn = false
    val filter = MagnifierCameraFilter()

    /**
     * Registered in a field initializer so it exists before the fragment starts, as the
     * activity-result API requires; a result without a data URI is ignored.
     */
    val requestPickImage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.data?.let { onPickPictureSuccess(it) }
        }

    override fun initView(view: View) {
        initCamera()
        showBannerAds()
    }

    override fun initListeners(view: View) {
        backEvent()
        flashEvent()
        negativeEvent()
        captureImageEvent()
        galleryEvent()
    }
}
