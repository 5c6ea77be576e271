package pion.tech.magnifier2.framework.presentation.scancamera

import app.ui.network.AdConfigRegistry
import android.view.View
import androidx.fragment.app.T
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.util3.ListImageSavedCallback
import banner.ReflectHelper
import callbacks.ResultCallbacks
import com.canhub.cropper.o_2
import app.ui.binding.FragmentScanCameraBinding
import kotlin.reflect.x_2
import kotlinx.coroutines.launch
import pion.tech.magnifier2.framework.presentation.listscanned.HiltFragmentBase
import pion.tech.magnifier2.framework.presentation.magnifiercamera.CameraEventListener
import pion.tech.magnifier2.util.AppConfig
import pion.tech.magnifier2.util.AppUtils

class ScanCameraFragment :
    HiltFragmentBase<FragmentScanCameraBinding>(FragmentScanCameraBinding::inflate) {

    val viewModel: AdLoadListener by viewModels()

    override fun initView(view: View) {
        AppUtils.setOnSafeTouchListener(
            binding.btnBack,
            ScanCameraActions(this, 2)
        )
        // With no attached activity, no back-press callback is added.
        activity?.onBackPressedDispatcher?.let {
            ListImageSavedCallback.addCallback(
                it,
                this,
                true,
                o_2(this, 7)
            )
        }

        // Only one of the two button layouts is shown, depending on the layout variant
        if (AppConfig.isNewLayout) {
            AppUtils.show(binding.buttonLayoutNew)
            AppUtils.hide(binding.buttonLayoutOld)
        } else {
            AppUtils.hide(binding.buttonLayoutNew)
            AppUtils.show(binding.buttonLayoutOld)
        }

        binding.cameraView.apply {
            // Ties the camera to the view's lifecycle, so it follows the view being destroyed and
            // recreated rather than the fragment instance.
            setLifecycleOwner(viewLifecycleOwner)
            addCameraListener(CameraEventListener(this@ScanCameraFragment, 1))
            zoom = 0f
        }
        // Listeners go only on the buttons of the visible layout; the hidden layout's buttons stay
        // unwired.
        if (AppConfig.isNewLayout) {
            AppUtils.setOnSafeTouchListener(
                binding.btnFlashNew,
                ScanCameraActions(this, 0)
            )
        } else {
            AppUtils.setOnSafeTouchListener(
                binding.btnFlash,
                ScanCameraActions(this, 1)
            )
        }
        // Only the old layout has a gallery button.
        if (!AppConfig.isNewLayout) {
            AppUtils.setOnSafeTouchListener(
                binding.btnGallery,
                ScanCameraActions(this, 3)
            )
        }
        if (AppConfig.isNewLayout) {
            AppUtils.setOnSafeTouchListener(
                binding.btnNegativeNew,
                ScanCameraActions(this, 4)
            )
        } else {
            AppUtils.setOnSafeTouchListener(
                binding.btnNegative,
                ScanCameraActions(this, 5)
            )
        }
        if (AppConfig.isNewLayout) {
            AppUtils.setOnSafeTouchListener(
                binding.btnTakePhotoNew,
                ScanCameraActions(this, 6)
            )
        } else {
            AppUtils.setOnSafeTouchListener(
                binding.btnTakePhoto,
                ScanCameraActions(this, 7)
            )
        }

        val scanResultConfig = AdConfigRegistry.configs["Scan_result"]
        // A missing "Scan_result" entry gives a null type and falls through to the adaptive
        // banner.
        if (scanResultConfig?.type == "banner_collapsible") {
            x_2.n(
                this, "Scan_result", "Scantext&result_Banner_Collapsible",
                binding.adViewGroup,
                binding.loadingView
            )
        } else {
            ReflectHelper.showBannerAdaptive(
                this, "Scan_result", "Scantext&result_Banner_Adaptive",
                binding.adViewGroup,
                binding.loadingView
            )
        }
    }

    override fun initListeners(view: View) {
        // Each flow is collected only while the fragment is at least STARTED; the collection is
        // cancelled when it stops and restarted from scratch when it starts again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isShowGoPremium.collect(ScanCameraFlowCollector(this@ScanCameraFragment, 0))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.error.collect(ScanCameraFlowCollector(this@ScanCameraFragment, 1))
            }
        }
    }

    /**
     * Registered in a property initializer so it runs while the fragment is constructed; AndroidX
     * requires registration before the fragment reaches STARTED and throws if it happens later.
     */
    val activityResultLauncher =
        registerForActivityResult(T(4), ResultCallbacks(this, 28))

}
