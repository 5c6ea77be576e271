/*
 * Runs the same two-stage ad flow as the first onboarding page, but on a full-ad page with two ad
 * view groups. bind sets a caption and requests ads under "Onboardfull1.1". showSecondAd later
 * requests the "Onboardfull1.2" set into the same groups, once, and only while isPageVisible is
 * true.
 */
package app.onboard

import app.ads.support.setupAdLayout
import app.ads.ActionRunner
import app.ui.binding.AdDialogBinding
import app.ui.network.AdConfigRegistry
import pion.datlt.libads.model.ConfigAds
import pion.tech.magnifier2.framework.presentation.onboard.BaseOnBoardViewHolder
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardFragment

class OnBoardFullPage(
    val binding: AdDialogBinding, val fragment: OnBoardFragment
) : BaseOnBoardViewHolder(binding.root) {
    var isPageVisible = false
    var isSecondAdShown = false

    override fun bind() {
        val context = fragment.context
        binding.apply {
            if (context != null) {
                val space = context.getString(2132017382)
                // The caption wraps the resource string in angle brackets with spaces, so a string
                // "Swipe" becomes "< Swipe >".
                val text = "< $space >"
                textView.text = text
            }
            // An ActionRunner built with this page and 1 is the failure callback for the first
            // load; the second load passes null instead.
            val adFailedCallback = ActionRunner(this@OnBoardFullPage, 1)
            fragment.setupAdLayout(
                "Onboardfull1.1", "onboardfull_native1", "onboardfull_native2", "onboardfull_native3",
                viewGroupAds = adViewGroup, viewGroupAdsSecond = adViewGroupSecond,
                adFailedCallback = adFailedCallback
            )
        }
    }

    fun showSecondAd() {
        val key = "Onboardfull1.1"
        val configAds: ConfigAds = AdConfigRegistry.configMap[key] ?: return
        if (!configAds.isOn() || !isPageVisible || isSecondAdShown) return

        // The flag is latched before the request and never cleared, so each page instance asks for
        // the second ad set at most once.
        isSecondAdShown = true

        binding.apply {
            fragment.setupAdLayout(
                "Onboardfull1.2", "onboardfull_native4", "onboardfull_native5", "onboardfull_native6",
                viewGroupAds = adViewGroup, viewGroupAdsSecond = adViewGroupSecond,
                adFailedCallback = null
            )
        }
    }
}
