package pion.tech.magnifier2.framework.presentation.introfuction

import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import pion.tech.magnifier2.databinding.FragmentIntroFunctionBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment

/**
 * Intro screen shown before one feature. args.finalDestination picks the ad space names, the OK
 * action and the guide layout added to the container.
 */
class IntroFunctionFragment : BaseNavFragment<FragmentIntroFunctionBinding>(
    FragmentIntroFunctionBinding::inflate
) {
    val args by navArgs<IntroFunctionFragmentArgs>()

    var destinationId = -1

    /**
     * These four names stay empty until initView assigns them for a known destination.
     */
    var spaceNameConfigNative = ""

    var spaceNameNative = ""

    var spaceNameConfigInterstitial = ""

    var spaceNameInterstitial = ""

    /**
     * Runs in a fixed order: pick names, actions and the guide per destination, then load the
     * native ad with the names just set.
     */
    override fun initView(view: View) {
        backEvent()
        initView()
        showNativeAds()
    }

    override fun initListeners(view: View) {

    }

    /**
     * Result launchers are property initializers so they are registered before the fragment
     * starts, which the Activity Result API requires.
     */
    val resultCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            IntroResultCallback(this, 0).onActivityResult(it)
        }

    val resultSettingPermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            IntroResultCallback(this, 1).onActivityResult(it)
        }

    val requestPickImage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            IntroResultCallback(this, 2).onActivityResult(it)
        }

}
