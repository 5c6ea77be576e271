/*
 * Sets up the second onboarding page. It loads the illustration, builds a three-part caption whose
 * middle phrase is highlighted, and sends Next and Preview taps to the fragment's navigation
 * helpers. It also puts an already loaded native ad into the ad slot. bind() runs these steps in
 * order, and this holder keeps no click or reload state.
 */
package pion.tech.magnifier2.framework.presentation.onboard.viewpager

import android.graphics.Typeface
import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.unit.SpecialTextUnit
import com.bumptech.glide.Glide
import com.test.dialognew.setPreventDoubleClickScaleView
import pion.datlt.libads.model.ConfigAds
import pion.datlt.libads.utils.AdsConstant
import pion.tech.magnifier2.framework.presentation.common.showLoadedNative
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.PagerOnboard1Binding
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardViewHolder
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardFragment
import pion.tech.magnifier2.framework.presentation.onboard.nextEvent
import pion.tech.magnifier2.framework.presentation.onboard.previewEvent
import pion.tech.magnifier2.util.gone
import pion.tech.commonres.R as CommonRes

class OnBoardViewHolder1(
    val binding: PagerOnboard1Binding,
    val fragment: OnBoardFragment
) : OnBoardViewHolder(binding.root) {

    private fun initView() {
        // Each requireContext() call below would throw when the fragment has no context, so setup
        // is skipped in that case.
        if (fragment.context == null) return
        Glide.with(binding.imvOnBoard).load(R.drawable.img_on_board_2).into(binding.imvOnBoard)
        // Pieces are joined with single spaces. Only the middle piece gets the yellow_1 color and
        // bold style.
        val ss = SimplifySpanBuild()
            .append(fragment.requireContext().getString(CommonRes.string.text_onboard_2_1))
            .append(" ")
            .append(
                SpecialTextUnit(fragment.requireContext().getString(CommonRes.string.text_onboard_2_2))
                    .setTextColor(fragment.requireContext().getColor(CommonRes.color.yellow_1))
                    .setTextStyle(Typeface.BOLD)
            )
            .append(" ")
            .append(fragment.requireContext().getString(CommonRes.string.text_onboard_2_3))
        binding.txvText.text = ss.build()
    }

    private fun nextEvent() {
        binding.btnNext.setPreventDoubleClickScaleView {
            fragment.nextEvent()
        }
    }

    private fun preEvent() {
        binding.btnPreview.setPreventDoubleClickScaleView {
            fragment.previewEvent()
        }
    }

    private fun showNativeAds() {
        val ads: ConfigAds? = AdsConstant.listConfigAds["Onboarding"]
        // The native ad appears only for an existing Onboarding entry whose isOn is false.
        // Otherwise both ad views are hidden.
        if (ads != null && !ads.isOn) {
            // Uses the single key Onboard2 and ad id AM_Onboarding_native2-p2. No click callback
            // is passed, so a click here starts no preload.
            fragment.showLoadedNative(
                "Onboard2",
                "AM_Onboarding_native2-p2",
                layoutToAttachAds = binding.viewGroupAds,
                layoutContainAds = binding.layoutAds
            )
        } else {
            binding.layoutAds.gone()
            binding.viewGroupAds.gone()
        }
    }

    override fun bind() {
        initView()
        nextEvent()
        preEvent()
        showNativeAds()
    }

}
