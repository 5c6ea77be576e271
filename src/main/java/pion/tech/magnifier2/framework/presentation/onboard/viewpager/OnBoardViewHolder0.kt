/*
 * Sets up the first onboarding page. It loads the illustration, builds a caption with two
 * highlighted phrases, sends Next taps to the fragment, and fills a native ad slot. bind() runs
 * these steps in that order. The ad slot shows the onboard1.1 natives, and a click on one of them
 * sets isClickAds and preloads the onboard1.2 natives. showReloadAds() is called from outside and
 * later puts those onboard1.2 natives into the same two ad views, at most once per holder.
 */
package pion.tech.magnifier2.framework.presentation.onboard.viewpager

import android.graphics.Typeface
import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.unit.SpecialTextUnit
import com.bumptech.glide.Glide
import com.test.dialognew.setPreventDoubleClickScaleView
import pion.datlt.libads.model.ConfigAds
import pion.datlt.libads.utils.AdsConstant
import pion.tech.magnifier2.framework.presentation.common.safePreloadAds
import pion.tech.magnifier2.framework.presentation.common.show3NativeUsePriorityScript
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.PagerOnboard0Binding
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardViewHolder
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardFragment
import pion.tech.magnifier2.framework.presentation.onboard.nextEvent
import pion.tech.magnifier2.util.gone
import pion.tech.commonres.R as CommonRes

class OnBoardViewHolder0(
    val binding: PagerOnboard0Binding,
    val fragment: OnBoardFragment
) : OnBoardViewHolder(binding.root) {

    /**
     * Only the onboard1.1 click callback sets this; showReloadAds() does nothing until it is true.
     */
    private var isClickAds = false
    /**
     * Becomes true on the first reload and stays true, so the onboard1.2 natives are shown at most
     * once for this holder.
     */
    private var isShowReloadAds = false

    private fun initView() {
        // Every requireContext() call below would throw without an attached context, so the whole
        // setup is skipped.
        if (fragment.context == null) return
        Glide.with(binding.imvOnBoard).load(R.drawable.img_on_board_1_1).into(binding.imvOnBoard)
        // Four string pieces are joined with single spaces. Pieces 2 and 4 get the yellow_1 color
        // and bold style, while pieces 1 and 3 keep the TextView's own style.
        val ss = SimplifySpanBuild()
            .append(fragment.requireContext().getString(CommonRes.string.text_onboard_1_1))
            .append(" ")
            .append(
                SpecialTextUnit(fragment.requireContext().getString(CommonRes.string.text_onboard_1_2))
                    .setTextColor(fragment.requireContext().getColor(CommonRes.color.yellow_1))
                    .setTextStyle(Typeface.BOLD)
            )
            .append(" ")
            .append(fragment.requireContext().getString(CommonRes.string.text_onboard_1_3))
            .append(" ")
            .append(
                SpecialTextUnit(fragment.requireContext().getString(CommonRes.string.text_onboard_1_4))
                    .setTextColor(fragment.requireContext().getColor(CommonRes.color.yellow_1))
                    .setTextStyle(Typeface.BOLD)
            )
        binding.txvText.text = ss.build()
    }

    private fun nextEvent() {
        binding.btnNext.setPreventDoubleClickScaleView {
            fragment.nextEvent()
        }
    }

    private fun showNativeAds() {
        val ads: ConfigAds? = AdsConstant.listConfigAds["Onboarding"]
        // Ads are shown only when an Onboarding entry exists and its isOn is false. A missing
        // entry, or one with isOn true, goes to the else branch and hides both ad views.
        if (ads != null && !ads.isOn) {
            // Passes the config key, three ad ids and the two views to fill. The onAdsClick lambda
            // is what links this page to the later reload.
            fragment.show3NativeUsePriorityScript(
                "onboard1.1",
                "AM_Onboarding1.1_native1",
                "AM_Onboarding1.1_native2",
                "AM_Onboarding1.1_native3",
                layoutToAttachAds = binding.viewGroupAds,
                layoutContainAds = binding.layoutAds,
                onAdsClick = {
                    // Preload the onboard1.2 natives once an ad has been clicked
                    isClickAds = true
                    safePreloadAds("onboard1.2", "AM_Onboarding1.2_native1")
                    safePreloadAds("onboard1.2", "AM_Onboarding1.2_native2")
                    safePreloadAds("onboard1.2", "AM_Onboarding1.2_native3")
                }
            )
        } else {
            binding.layoutAds.gone()
            binding.viewGroupAds.gone()
        }
    }

    override fun bind() {
        initView()
        nextEvent()
        showNativeAds()
    }

    fun showReloadAds() {
        val ads: ConfigAds? = AdsConstant.listConfigAds["Onboarding"]
        if (ads != null && !ads.isOn) {
            val firstAds: ConfigAds? = AdsConstant.listConfigAds["onboard1.1"]
            // All four conditions must hold: the onboard1.1 entry exists, it is on, an ad was
            // clicked, and no reload has run yet. For example, a second call after a reload does
            // nothing because isShowReloadAds is already true.
            if (firstAds != null && firstAds.isOn && isClickAds && !isShowReloadAds) {
                isShowReloadAds = true
                fragment.show3NativeUsePriorityScript(
                    "onboard1.2",
                    "AM_Onboarding1.2_native1",
                    "AM_Onboarding1.2_native2",
                    "AM_Onboarding1.2_native3",
                    layoutToAttachAds = binding.viewGroupAds,
                    layoutContainAds = binding.layoutAds
                )
            }
        }
    }

}
