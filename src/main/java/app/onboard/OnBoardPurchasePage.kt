/*
 * Drives the purchase-choice onboarding page, where the user toggles between an ad-free version
 * and an ad-supported version. Each toggle flips isAdFree and the binding's enabled variable
 * together, and btnApply acts on whichever option is selected. Ad-free starts the remove-ads
 * purchase flow. Ad-supported, when online, either shows a loading dialog and starts an
 * AdTimerCountDown carrying the navigation action, or runs that action at once if the
 * "chooseversion" ad is off. btnCancel navigates to the language screen. Prices come from
 * IapManager lookups made at bind time.
 */
package app.onboard

import android.widget.Toast
import androidx.navigation.ActionOnlyNavDirections
import app.adconfig.AdConfigChecker
import app.ads3.AdManager
import app.ads4.AdTimerCountDown
import app.ads.ActionRunner
import app.ui.binding.ResultItemBinding
import app.ui.network.LoadingDialogManager
import com.example.libiap.IapManager
import com.example.libiap.ProductActionCallback
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.onboard.BaseOnBoardViewHolder
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardFragment
import pion.tech.magnifier2.util.isNetworkConnected
import pion.tech.magnifier2.util.setOnSafeClickListener
import pion.tech.magnifier2.util.setOnSafeTouchListener

class OnBoardPurchasePage(
    val binding: ResultItemBinding, val fragment: OnBoardFragment
) : BaseOnBoardViewHolder(binding.root) {
    /**
     * Starts false, so the ad-supported option is the initial selection, and bind copies it into
     * the binding before any tap.
     */
    var isAdFree = false

    override fun bind() {
        binding.apply root@{
            // enabled mirrors isAdFree, and the two toggle handlers below keep them equal by
            // updating both in the same step.
            enabled = isAdFree
            val billingClient = IapManager.billingClient
            val product = IapManager.findProductById("removead")
            if (product != null) {
                // When the lookup returns null, the title is not assigned and keeps whatever value
                // the binding already holds; the subtitle below works the same way.
                title = product.formattedPrice
            }
            val product1 = IapManager.findProductById("iapgiagach")
            if (product1 != null) {
                subtitle = product1.formattedPrice
            }

            // Each toggle changes state only when the selection actually changes, so tapping the
            // already selected option does nothing.
            btnNoAdVersion.setOnSafeClickListener {
                if (!isAdFree) {
                    isAdFree = true
                    this@root.enabled = true
                }
            }
            btnIncludeAdsVersion.setOnSafeClickListener {
                if (isAdFree) {
                    isAdFree = false
                    this@root.enabled = false
                }
            }

            btnApply.setOnSafeTouchListener {
                val fragment1 = fragment
                val adFree = isAdFree
                // With the ad-free option, the purchase is launched only if the fragment still has
                // an activity; otherwise the tap is ignored.
                if (adFree) {
                    val activity = fragment1.activity
                    if (activity != null) {
                        val billingClient1 = IapManager.billingClient
                        IapManager.launchRemoveAdsPurchase(activity)
                    }
                } else {
                    val context = fragment1.context
                    if (context != null) {
                        val networkConnected = isNetworkConnected(context)
                        if (networkConnected) {
                            val allow = AdConfigChecker.isAdEnabled(fragment1.context, "chooseversion")
                            // destinationId and navOrBack are handed to the countdown, and when
                            // the ad is disabled navOrBack runs directly, so both branches end in
                            // the same action.
                            val destinationId = 2131362572
                            val navOrBack = ActionRunner(fragment1, 3)
                            val actionCallback = ProductActionCallback(15)
                            if (allow) {
                                // The full-screen flag is raised before the loading dialog appears
                                // and the timer starts.
                                AdManager.isFullScreenShowing = true
                                val adTimerCountDown = AdTimerCountDown(
                                    500L,
                                    7000L,
                                    fragment1,
                                    false,
                                    destinationId,
                                    navOrBack,
                                    actionCallback,
                                )
                                // Creates the shared LoadingDialogManager on first use, which is
                                // what lets the non-null assertion on the next line hold.
                                if (LoadingDialogManager.instance == null) {
                                    LoadingDialogManager.instance = LoadingDialogManager()
                                }
                                val companion = LoadingDialogManager.instance!!
                                val activity1 = fragment1.activity
                                // The dialog is shown before the countdown starts;
                                // fragment1.activity may be null here and is passed as is.
                                companion.showLoading(activity1, false)
                                adTimerCountDown.start()
                            } else navOrBack()
                        } else {
                            // When offline, only a toast with a resource string is shown and
                            // nothing else happens; btnCancel handles the offline case the same
                            // way.
                            val string = fragment1.getString(2132017679)
                            Toast.makeText(context, string, 0).show()
                        }
                    }
                }
            }

            btnCancel.setOnSafeClickListener {
                val context = fragment.context
                if (context != null) {
                    val networkConnected = isNetworkConnected(context)
                    if (networkConnected) {
                        // safeNavigateDirections receives both this page's action id and a global
                        // action to the language fragment.
                        val navId = R.id.action_onboard_page3_to_LanguageFragmentLocal
                        val directions = ActionOnlyNavDirections(R.id.action_global_languageFragment)
                        fragment.safeNavigateDirections(navId, directions)
                    } else {
                        val string = context.getString(2132017679)
                        Toast.makeText(context, string, 0).show()
                    }
                }
            }


        }
    }

}
