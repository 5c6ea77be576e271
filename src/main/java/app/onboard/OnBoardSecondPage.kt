/*
 * Binds the second onboarding page. It loads the page image and builds a three-part description
 * whose middle part gets a highlight color and style. It wires a next button and a previous button
 * that moves the fragment's pager back one page. Unlike the first page, it requests a single
 * native ad id under "Onboard2", with no fallback chain and no second-ad stage.
 */
package app.onboard

import android.text.SpannableStringBuilder
import app.ads.nativeview.BaseAdsAdapter
import app.spanparts.SpanText
import app.spans.SpanBuilder
import app.ui.binding.OnBoardSecondPageBinding
import app.ui.binding.ViewPagerBinding
import com.bumptech.glide.Glide
import pion.tech.magnifier2.framework.presentation.onboard.BaseOnBoardViewHolder
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardFragment

class OnBoardSecondPage(
    val binding: OnBoardSecondPageBinding, val fragment: OnBoardFragment
) : BaseOnBoardViewHolder(binding.root) {

    override fun bind() {
        val context = fragment.context
        binding.apply {
            // When the fragment is detached, the image and text setup is skipped, while the
            // buttons and the ad request below are wired regardless.
            if (context != null) {
                Glide.with(imageView).load(2131231047).into(imageView)
                val spanBuilder = SpanBuilder()
                spanBuilder.appendText(fragment.requireContext().getString(2132017669))
                spanBuilder.appendText(" ")
                val highlight = SpanText(fragment.requireContext().getString(2132017670))
                // Uses the same color resource as the highlights on the first page, so both pages
                // style their emphasized words alike.
                highlight.textColor = fragment.requireContext().getColor(2131100581)
                highlight.textStyle = 1
                spanBuilder.appendSpan(highlight)
                spanBuilder.appendText(" ")
                spanBuilder.appendText(fragment.requireContext().getString(2132017671))
                val builder: SpannableStringBuilder = spanBuilder.build()
                descriptionView.text = builder
            }

            android.support.v4.media.session.a_2.o(btnNext) {
                com.afollestad.materialdialogs.utils.a_2.l(fragment)
            }

            // Goes back one page in the onboarding pager
            android.support.v4.media.session.a_2.o(btnPreview) {
                // The unchecked cast throws ClassCastException if the fragment's binding is not a
                // ViewPagerBinding.
                val vp = fragment.binding as ViewPagerBinding
                vp.pager.apply {
                    val currentPosition = currentItem
                    // The guard keeps the pager from going below index 0. At position 1 a tap
                    // moves to 0, and at 0 it does nothing; the true argument animates the move.
                    if (currentPosition > 0) {
                        setCurrentItem(currentPosition - 1, true)
                    }
                }
            }

            // Only one ad id is given here, and no failure runner, so a failed load triggers no
            // callback from this page.
            BaseAdsAdapter.loadNativeAdSingle(
                fragment, "Onboard2", "onboard2_native",
                facebookMediaView = adContainer,
                viewGroupAds = viewGroupAds
            )
        }
    }
}
