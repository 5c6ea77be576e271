/*
 * Builds the first onboarding page. bind loads the page image and assembles a description from
 * four string resources, where the second and fourth parts share one text color and style. It then
 * wires the next button and requests a native ad through three fallback ids under the "onboard1.1"
 * config key. showSecondAd is a separate, later step that loads a second native ad into the same
 * containers. That step is gated by the page's visibility flag and runs at most once.
 */
package app.onboard

import android.text.SpannableStringBuilder
import app.ads.nativeview.BaseAdsAdapter
import app.spanparts.SpanText
import app.spans.SpanBuilder
import app.ui.binding.OnBoardFirstPageBinding
import app.ui.network.AdConfigRegistry
import com.bumptech.glide.Glide
import pion.datlt.libads.model.ConfigAds
import pion.tech.magnifier2.framework.presentation.onboard.BaseOnBoardViewHolder
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardFragment

class OnBoardFirstPage(
    val binding: OnBoardFirstPageBinding, val fragment: OnBoardFragment
) : BaseOnBoardViewHolder(binding.root) {

    /**
     * Set from outside this class; while it is false, showSecondAd returns without loading
     * anything.
     */
    var isPageVisible = false
    /**
     * One-shot latch: once showSecondAd has requested the second ad, later calls return early, and
     * nothing in this class resets it.
     */
    var isSecondAdShown = false

    override fun bind() {
        val context = fragment.context
        binding.apply {
            // When the fragment is detached, the image and text setup is skipped, but the button
            // wiring and the ad request below still run.
            if (context != null) {
                Glide.with(imageView).load(2131231046).into(imageView)
                val spanBuilder = SpanBuilder()
                spanBuilder.appendText(fragment.requireContext().getString(2132017665))
                spanBuilder.appendText(" ")
                val firstHighlight = SpanText(fragment.requireContext().getString(2132017666))
                firstHighlight.textColor = fragment.requireContext().getColor(2131100581)
                firstHighlight.textStyle = 1
                spanBuilder.appendSpan(firstHighlight)
                spanBuilder.appendText(" ")
                spanBuilder.appendText(fragment.requireContext().getString(2132017667))
                spanBuilder.appendText(" ")
                val secondHighlight = SpanText(fragment.requireContext().getString(2132017668))
                secondHighlight.textColor = fragment.requireContext().getColor(2131100581)
                secondHighlight.textStyle = 1
                spanBuilder.appendSpan(secondHighlight)
                val builder: SpannableStringBuilder = spanBuilder.build()
                descriptionView.text = builder
            }
            android.support.v4.media.session.a_2.o(btnNext, OnBoardPageClick(this@OnBoardFirstPage, 1))

            // The failure runner is an OnBoardPageClick built with 0, which differs from the one
            // built with 1 for the next button.
            BaseAdsAdapter.loadNativeAdWithFallbacks(
                fragment, "onboard1.1",
                "onboard1_native1", "onboard1_native2", "onboard1_native3",
                viewGroupAds = viewGroupAds,
                facebookMediaView = adContainer,
                adFailedRunner = OnBoardPageClick(this@OnBoardFirstPage, 0)
            )
        }
    }

    fun showSecondAd() {
        val key = "onboard1.1"
        // The second ad is gated on the "onboard1.1" config, not on "onboard1.2", and a missing
        // entry ends the call silently.
        val configAds: ConfigAds = AdConfigRegistry.configMap[key] ?: return
        if (!configAds.isOn() || !isPageVisible || isSecondAdShown) return

        // The flag is set before the load starts, so a repeated call cannot issue the request
        // again.
        isSecondAdShown = true

        BaseAdsAdapter.loadNativeAdWithFallbacks(
            fragment, "onboard1.2",
            "onboard1_native4", "onboard1_native5", "onboard1_native6",
            viewGroupAds = binding.viewGroupAds,
            facebookMediaView = binding.adContainer,
            adFailedRunner = null
        )
    }
}
