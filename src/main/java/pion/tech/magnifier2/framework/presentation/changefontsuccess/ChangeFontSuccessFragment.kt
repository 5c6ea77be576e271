package pion.tech.magnifier2.framework.presentation.changefontsuccess

import android.provider.Settings
import android.view.View
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.FragmentChangeFontSuccessBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.common.safePreloadAds
import pion.tech.magnifier2.framework.presentation.common.showLoadedInter
import pion.tech.magnifier2.framework.presentation.common.showNative
import pion.tech.magnifier2.util.setOnSingleClickListener

class ChangeFontSuccessFragment :
    BaseNavFragment<FragmentChangeFontSuccessBinding>(FragmentChangeFontSuccessBinding::inflate) {

    companion object{
        const val INITIAL_STATE=0
    }
    var fontScale = 1f
    override fun initView(view: View) {

        binding.btnDone.setOnSingleClickListener(ChangeFontSuccessAction(this, 0))

        // Back press pops to home and keeps it on the stack (the splash, the graph's start, is no
        // longer on the stack).
        activity?.onBackPressedDispatcher?.addCallback(this, true){
            findNavController().popBackStack(R.id.homeFragment, false)
        }

        safePreloadAds("bigfont_apply-reset","bigfont_apply-reset_inter")

        context?.let { context ->
            fontScale = Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE)

            binding.fontScaleText.text = "${(fontScale*100).toInt()}%"

            // The textSize getter returns pixels and the setter takes sp, so pixels are converted
            // back through scaledDensity. For example, 42px at scaledDensity 3 is 14sp, and at
            // fontScale 1.3 it is set to 18.2sp.
            val systemFontSizeWithoutScale = binding.sampleText.textSize / context.resources.displayMetrics.scaledDensity
            binding.sampleText.textSize = (systemFontSizeWithoutScale * fontScale)
        }

        showNative("bigfont-congration","bigfont-congration_native",layoutToAttachAds = binding.viewGroupAds,layoutContainAds = binding.nativeAdsContainer,
            viewAdsInflateFromXml = layoutInflater.inflate(R.layout.layout_ads_native_font_success, null))

    }

    override fun initListeners(view: View) {
    }

    /**
     * Uses the same two keys preloaded in initView, with a loading screen and a 500 ms delay before
     * the ad; closed or failed, the ad is followed by the way back.
     */
    fun showApplyResetAd(){
        showLoadedInter("bigfont_apply-reset","bigfont_apply-reset_inter",
            isShowLoadingView = true,
            timeShowLoadingView = 500,
            navOrBack = ChangeFontSuccessAction(this,1)
        )
    }
}
