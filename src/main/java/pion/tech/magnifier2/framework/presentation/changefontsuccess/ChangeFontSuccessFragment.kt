package pion.tech.magnifier2.framework.presentation.changefontsuccess

import adsconfig.AdConfigChecker
import adsinterstitial.AdsLoadHelper
import adsnative.AdsFragment
import android.provider.Settings
import android.view.View
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.example.libiap.ProductActionCallback
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.FragmentChangeFontSuccessBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.setOnSingleClickListener

class ChangeFontSuccessFragment :
    BaseNavFragment<FragmentChangeFontSuccessBinding>(FragmentChangeFontSuccessBinding::inflate) {

    companion object{
        const val INITIAL_STATE=0
    }
    var fontScale = 1f
    override fun initView(view: View) {

        binding!!.btnDone.setOnSingleClickListener(NavAction(this, 0))

        // Back press pops to the graph's start destination and keeps that destination on the
        // stack.
        activity?.onBackPressedDispatcher?.addCallback(this, true){
            findNavController().popBackStack(findNavController().graph.startDestinationId, false)
        }

        AdConfigChecker.check(this,"bigfont_apply-reset","bigfont_apply-reset_inter")

        context?.let { context ->
            fontScale = Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE)

            binding!!.fontScaleText.text = "${(fontScale*100).toInt()}%"

            // The textSize getter returns pixels and the setter takes sp, so pixels are converted
            // back through scaledDensity. For example, 42px at scaledDensity 3 is 14sp, and at
            // fontScale 1.3 it is set to 18.2sp.
            val systemFontSizeWithoutScale = binding!!.sampleText.textSize / context.resources.displayMetrics.scaledDensity
            binding!!.sampleText.textSize = (systemFontSizeWithoutScale * fontScale)
        }

        AdsFragment.loadNativeAd(this,"bigfont-congration","bigfont-congration_native",binding!!.viewGroupAds,binding!!.nativeAdsContainer,ProductActionCallback(2))

    }

    override fun initListeners(view: View) {
    }

    /**
     * Uses the same two keys checked in initView, with a loading screen and a 500 ms delay before
     * the ad.
     */
    fun showApplyResetAd(){
        AdsLoadHelper.showLoadedInterstitial(this,"bigfont_apply-reset","bigfont_apply-reset_inter",
            navigateId = R.id.loadingAdsFragment,
            isShowLoading = true,
            delayTime = 500,
            onAdClosed = NavAction(this,1),
            onAdFailed = ProductActionCallback(3)
        )
    }
}
