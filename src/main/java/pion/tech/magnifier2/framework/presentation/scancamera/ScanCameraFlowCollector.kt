/*
 * Applies the scan camera's flash and negative flags to the screen, with the constructor index
 * choosing which flag the collector serves. Index 0 handles the flash, and any other index handles
 * the negative filter. Each value first updates the icon of the old-UI or new-UI button, chosen by
 * AppConfig.useNewUi, and then changes the camera view.
 */
package pion.tech.magnifier2.framework.presentation.scancamera

import app.ui.binding.FragmentScanCameraBinding
import com.otaliastudios.cameraview.controls.Flash
import kotlinx.coroutines.flow.FlowCollector
import pion.tech.magnifier2.util.AppConfig
import pion.tech.magnifier2.util.AppUtils

class ScanCameraFlowCollector(
    private val fragment: ScanCameraFragment,
    val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        fragment.run {
            when (index) {
                //Flash state
                0 -> {
                    // This cast only checks the type, and the value is then used as a Boolean
                    // below. Any other type throws here.
                    value as Boolean
                    if (AppConfig.useNewUi) {
                        AppUtils.setIconState(
                            (binding as FragmentScanCameraBinding).btnFlashNew,
                            value
                        )
                    } else {
                        AppUtils.setIconState((binding as FragmentScanCameraBinding).btnFlash, value)
                    }

                    // True puts the flash in TORCH mode, which stays lit while the preview runs,
                    // and false turns it off.
                    if (value) {
                        (binding as FragmentScanCameraBinding).cameraView.setFlash(Flash.TORCH)
                    } else {
                        (binding as FragmentScanCameraBinding).cameraView.setFlash(Flash.OFF)
                    }
                }

                else -> {
                    // The cast works the same way as in the flash branch.
                    value as Boolean
                    if (AppConfig.useNewUi) {
                        AppUtils.setIconState((binding as FragmentScanCameraBinding).btnNegativeNew, value)
                    } else {
                        AppUtils.setIconState((binding as FragmentScanCameraBinding).btnNegative, value)
                    }
                    if (value) {
                        // True sets filter.n to 1.0f and false sets it to 0.0f. The filter is then
                        // set on the camera view again so the new value is used.
                        viewModel.filter.n = 1.0f
                    } else {
                        viewModel.filter.n = 0.0f
                    }
                    (binding as FragmentScanCameraBinding).cameraView.setFilter(viewModel.filter)
                }
            }
        }
    }
}
