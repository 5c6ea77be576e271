/*
 * Home screen fragment. It registers four activity-result launchers as properties. The first three
 * hand their result to a fresh HomeResultCallback, whose int tag tells it which launcher answered;
 * the fourth discards its result. initView sets up the screen's content, and initListeners
 * attaches the feature entry points.
 */
package pion.tech.magnifier2.framework.presentation.home

import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import pion.tech.magnifier2.databinding.FragmentHomeBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment

class HomeFragment : BaseNavFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {

    // Registered as properties, before the fragment is created, as the Activity Result API needs.
    val resultSettingPermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Tag 0 is the ActivityResult coming back from the settings launcher.
            HomeResultCallback(this, 0).onActivityResult(it)
        }

    val resultCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Tag 1 receives the Boolean grant answer for the camera permission.
            HomeResultCallback(this, 1).onActivityResult(it)
        }

    val requestPickImage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Tag 2 receives the ActivityResult of the image-pick launcher.
            HomeResultCallback(this, 2).onActivityResult(it)
        }

    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun initView(view: View) {
        // Before onResume: rateEvent reads the screen the user came back from, which
        // BaseNavFragment.onResume then overwrites with this one.
        rateEvent()
        backEvent()
        initIcon()
        buyIapEvent()
        showAdsNative()
        getPermission()
    }

    override fun initListeners(view: View) {
        cameraMagnifierEvent()
        scanTextEvent()
        bigFontEvent()
        zoomPhotoEvent()
        imageSavedEvent()
        settingEvent()
    }
}
