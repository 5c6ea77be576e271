package pion.tech.magnifier2.framework.presentation.onboard.viewpager

import pion.datlt.libads.model.ConfigAds
import pion.datlt.libads.utils.AdsConstant
import pion.tech.magnifier2.framework.presentation.common.safePreloadAds
import pion.tech.magnifier2.framework.presentation.common.show3NativeUsePriorityScript
import pion.tech.commonres.R
import pion.tech.magnifier2.databinding.PagerOnboard2Binding
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardAdapter
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardFragment
import pion.tech.magnifier2.util.gone

class OnBoardViewHolder2(
    val binding: PagerOnboard2Binding,
    val fragment: OnBoardFragment
) : OnBoardAdapter.OnBoardViewHolder(binding.root) {

    /**
     * Set only by the Onboardfull1.1 natives' click callback. It is one of the conditions
     * showReloadAds needs before it shows anything.
     */
    private var isClickAds = false
    /**
     * Keeps the Onboardfull1.2 reload to at most one per holder instance.
     */
    private var isShowReloadAds = false

    private fun showNativeAds() {
        // Natives are shown only when an "Onboarding" entry exists and its isOn is false. A
        // missing entry hides both ad views.
        val ads: ConfigAds? = AdsConstant.listConfigAds["Onboarding"]
        if (ads != null && !ads.isOn) {
            fragment.show3NativeFullScreenUsePriority(
                "Onboardfull1.1",
                "AM_Onboardfull1.1_Native1",
                "AM_Onboardfull1.1_Native2",
                "AM_Onboardfull1.1_Native3",
                viewGroup = binding.adViewGroup,
                layout = binding.layoutAds,
                onAdsClick = {
                    // Preload the Onboardfull1.2 natives once an ad has been clicked
                    isClickAds = true
                    fragment.safePreloadAds("Onboardfull1.2", "AM_Onboardfull1.2_Native1", adChoice = 0)
                    fragment.safePreloadAds("Onboardfull1.2", "AM_Onboardfull1.2_Native2", adChoice = 0)
                    fragment.safePreloadAds("Onboardfull1.2", "AM_Onboardfull1.2_Native3", adChoice = 0)
                }
            )
        } else {
            binding.layoutAds.gone()
            binding.adViewGroup.gone()
        }
    }

    override fun bind() {
        // When the fragment is detached, the swipe hint is left unchanged and the ads are still
        // requested.
        fragment.context?.let {
            binding.txvSwipe.text =
                "< ${it.getString(R.string.keep_swiping_to_move_to_the_next_screen)} >"
        }
        showNativeAds()
    }

    /**
     * Does nothing unless the "Onboarding" check passes, the "Onboardfull1.1" entry is on, one of
     * its natives was clicked, and no reload has been shown yet.
     */
    fun showReloadAds() {
        val ads: ConfigAds? = AdsConstant.listConfigAds["Onboarding"]
        if (ads != null && !ads.isOn) {
            val firstAds: ConfigAds? = AdsConstant.listConfigAds["Onboardfull1.1"]
            if (firstAds != null && firstAds.isOn && isClickAds && !isShowReloadAds) {
                // The flag is set before showing, so later calls are no-ops even if this show
                // fails.
                isShowReloadAds = true
                fragment.show3NativeFullScreenUsePriority(
                    "Onboardfull1.2",
                    "AM_Onboardfull1.2_Native1",
                    "AM_Onboardfull1.2_Native2",
                    "AM_Onboardfull1.2_Native3",
                    viewGroup = binding.adViewGroup,
                    layout = binding.layoutAds
                )
            }
        }
    }

}
