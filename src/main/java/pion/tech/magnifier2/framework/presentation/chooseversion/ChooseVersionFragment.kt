package pion.tech.magnifier2.framework.presentation.chooseversion

import adsconfig.AdConfigChecker
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import com.example.libiap.IapManager
import com.example.libiap.ProductActionCallback
import pion.tech.magnifier2.databinding.FragmentChooseVersionBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.setOnSafeClickListener

class ChooseVersionFragment :
    BaseNavFragment<FragmentChooseVersionBinding>(FragmentChooseVersionBinding::inflate) {
    companion object {
        const val INITIAL_STATE = 0
    }

    var includeAds = false
    override fun initView(view: View) {
        AdConfigChecker.check(this, "chooseversion", "Am_Chooseversion_Interstitial")
        AdConfigChecker.check(this, "chooseversion", "Am_Chooseversion2_Interstitial")
        AdConfigChecker.check(this, "chooseversion", "Am_Chooseversion3_Interstitial")

        // Back press opens the exit dialog through ChooseVersionCallback kind 0, and the fragment
        // is its own payload.
        activity?.onBackPressedDispatcher?.addCallback(this, true, ChooseVersionCallback(this, this, INITIAL_STATE))

        // The selection resets to includeAds false each time the view is built, and the binding
        // mirrors the field.
        includeAds = false
        binding!!.enabled = includeAds
        // A product that is not found leaves its price label unset. The "iapgiagach" price fills
        // the struck-through label.
        IapManager.findProductById("removead")?.run {
            binding!!.price = this.formattedPrice
        }
        val checkCallb = IapManager.findProductById("iapgiagach")

        if (checkCallb != null) {
            Log.d("CHECKIAPPRICE", "initView: ${checkCallb.formattedPrice}")

            binding!!.priceStriked = checkCallb.formattedPrice
        }

        // Both buttons share one toggle class, and kind chooses which state it sets.
        binding!!.btnNoAdVersion.setOnSafeClickListener(ChooseVersionToggle(this, 0))

        binding!!.btnIncludeAdsVersion.setOnSafeClickListener(ChooseVersionToggle(this, 1))

        binding!!.btnCancel.setOnSafeClickListener(ProductActionCallback(4))
    }

    override fun initListeners(view: View) {

    }
}
