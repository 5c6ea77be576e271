/*
 * Builds the version choice screen. It preloads three interstitials under one placement. It shows
 * the no-ads price and the striked price from the in-app purchase connector when those products
 * are found. It wires the two version buttons to ChooseVersionToggle instances, which change
 * isNoAdsVersion and the binding. Cancel navigates from this screen to home, and back press opens
 * an exit dialog.
 */
package pion.tech.magnifier2.framework.presentation.chooseversion

import android.util.Log
import android.view.View
import androidx.activity.addCallback
import com.example.libiap.IAPConnector
import kotlin.system.exitProcess
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.FragmentChooseVersionBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.common.safePreloadAds
import pion.tech.magnifier2.util.DialogUtils.showExitDialog
import pion.tech.magnifier2.util.setOnSafeClickListener

class ChooseVersionFragment :
    BaseNavFragment<FragmentChooseVersionBinding>(FragmentChooseVersionBinding::inflate) {
    /**
     * Read and written by ChooseVersionToggle; true means the no-ads version is selected.
     */
    var isNoAdsVersion = false
    override fun initView(view: View) {
        safePreloadAds("chooseversion", "Am_Chooseversion_Interstitial")
        safePreloadAds("chooseversion", "Am_Chooseversion2_Interstitial")
        safePreloadAds("chooseversion", "Am_Chooseversion3_Interstitial")

        // Back press opens the exit dialog; exiting ends the process.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
            context?.showExitDialog(this@ChooseVersionFragment, lifecycle, {}) { exitProcess(0) }
        }

        // The selection resets to the with-ads version each time the view is built, and the binding
        // mirrors the field.
        isNoAdsVersion = false
        binding.enabled = isNoAdsVersion
        // The price is set only when the product lookup returns non-null; otherwise this step
        // leaves it unset.
        IAPConnector.getProductById("removead")?.run {
            binding.price = this.formattedPrice
        }
        val strikedProduct = IAPConnector.getProductById("iapgiagach")

        if (strikedProduct != null) {
            Log.d("CHECKIAPPRICE", "initView: ${strikedProduct.formattedPrice}")

            binding.priceStriked = strikedProduct.formattedPrice
        }

        // Kind 0 selects the no-ads version, and kind 1 selects the version with ads.
        binding.btnNoAdVersion.setOnSafeClickListener(ChooseVersionToggle(this, 0))

        binding.btnIncludeAdsVersion.setOnSafeClickListener(ChooseVersionToggle(this, 1))

        binding.btnCancel.setOnSafeClickListener {
            safeNav(R.id.chooseVersionFragment, ChooseVersionFragmentDirections.actionChooseVersionFragmentToHomeFragment())
        }
    }

    override fun initListeners(view: View) {

    }
}
