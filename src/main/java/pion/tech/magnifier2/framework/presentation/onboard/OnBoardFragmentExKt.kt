package pion.tech.magnifier2.framework.presentation.onboard

import android.widget.Toast
import androidx.activity.addCallback
import androidx.viewpager2.widget.ViewPager2
import com.example.libiap.IAPConnector
import pion.datlt.libads.utils.AdsConstant
import pion.tech.magnifier2.framework.presentation.common.showLoadedBannerCollapsible
import pion.tech.magnifier2.framework.presentation.common.show3LoadedInter
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.FragmentOnBoardBinding
import pion.tech.magnifier2.util.Constant
import pion.tech.magnifier2.util.PrefUtil
import pion.tech.magnifier2.util.gone
import pion.tech.magnifier2.util.haveInternet
import pion.tech.magnifier2.util.show

fun OnBoardFragment.backEvent(){
    // The callback is tied to the fragment's lifecycle and is always enabled. Because onBackPress
    // is empty, back does nothing while onboarding is shown.
    activity?.onBackPressedDispatcher?.addCallback(this,true){
        onBackPress()
    }
}

fun OnBoardFragment.initView(){
    binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
    binding.viewPager.adapter = adapter
    binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.currentPos = position
            // Pages 2 and 3 always hide the ad slot. Pages 0 and 1 show it only when the
            // Onboarding config exists and is on, and none of the three premium flags is set.
            if (position == 2 || position == 3){
                binding.layoutAds.gone()
            }else{
                val ads = AdsConstant.listConfigAds["Onboarding"]
                if (ads != null && ads.isOn && !PrefUtil.isPremium() && !AdsConstant.isPremium
                    && !Constant.isPremium()){
                    binding.layoutAds.show()
                }else{
                    binding.layoutAds.gone()
                }
            }
        }
    })
    binding.viewPager.setCurrentItem(0,false)
}

fun OnBoardFragment.nextEvent(){
    val curr = binding.viewPager.currentItem
    // Stops at page 3, the last of four.
    if (curr < 3){
        binding.viewPager.setCurrentItem(curr + 1,true)
    }
}

fun OnBoardFragment.onApplyEvent(isNoAdsVersion: Boolean){
    // The no-ads choice starts the "removead" purchase. Otherwise, home is reached only through
    // the interstitial callback, and only when the device is online.
    if (isNoAdsVersion){
        activity?.let { IAPConnector.buyIap(it,"removead") }
    }else{

        context?.let {
            if (it.haveInternet()){
                show3LoadedInter(
                    fragment = this,
                    requestName = "chooseversion",
                    adID = "Am_Chooseversion_Interstitial",
                    adID2 = "Am_Chooseversion2_Interstitial",
                    adID3 = "Am_Chooseversion3_Interstitial",
                    delay = 500,
                    currentFragmentID = R.id.onBoardFragment,
                    callback = {
                        safeNavInter(R.id.onBoardFragment,R.id.action_onBoardFragment_to_homeFragment)
                    },
                    onFailed = {
                    }
                )
            }else{
                Toast.makeText(it, getString(pion.tech.commonres.R.string.this_action_need_internet),Toast.LENGTH_SHORT).show()
            }
        }



    }

}

fun OnBoardFragment.onBackPress(){

}

fun OnBoardFragment.onCancelIap(){
    // Goes to home directly, with no interstitial.
    safeNav(R.id.onBoardFragment,OnBoardFragmentDirections.actionOnBoardFragmentToHomeFragment())
}

fun OnBoardFragment.previewEvent(){
    val curr = binding.viewPager.currentItem
    // Stops at page 0.
    if (curr > 0){
        binding.viewPager.setCurrentItem(curr - 1,true)
    }
}

fun OnBoardFragment.showNative(){
    val adsConfig = AdsConstant.listConfigAds["Onboarding"]
    // When the Onboarding config is missing or off, both the ad view and its placeholder are
    // hidden.
    if (adsConfig != null && adsConfig.isOn){
    
        showLoadedBannerCollapsible(
            fragment = this,
            requestName = "Onboarding",
            adID = "AM_Onboarding_Collapsible",
            collapsibleGravity = "bottom",
            shimmerContainerBackground = false,
            shimmerContainerNativeSmall = false,
            mediaAspectRatio = "360:70",
            flagLayout = false,
            viewGroupAds = binding.viewGroupAds,
            shimmerAds = binding.layoutAds,
        )
    
    }else{
        binding.viewGroupAds.gone()
        binding.layoutAds.gone()
    }
}
