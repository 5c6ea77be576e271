/*
 * Runs the third onboarding page, where the user picks a with-ads or no-ads option and then
 * applies or cancels. bind loads the current choice and two product prices into the data binding,
 * then attaches the click handlers. The toggle buttons write isNoAdsVersion and copy it into the
 * binding, and apply passes it to the fragment's onApplyEvent.
 */
package pion.tech.magnifier2.framework.presentation.onboard.viewpager

import android.util.Log
import android.widget.Toast
import com.example.libiap.IAPConnector
import pion.tech.commonres.R
import pion.tech.magnifier2.databinding.PagerOnboard3Binding
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardViewHolder
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardFragment
import pion.tech.magnifier2.framework.presentation.onboard.onApplyEvent
import pion.tech.magnifier2.framework.presentation.onboard.onCancelIap
import pion.tech.magnifier2.util.isNetworkConnected
import pion.tech.magnifier2.util.setPreventDoubleClick
import pion.tech.magnifier2.util.setPreventDoubleClickScaleView

class OnBoardViewHolder3(
    val binding: PagerOnboard3Binding,
    val fragment: OnBoardFragment
) : OnBoardViewHolder(binding.root) {

    /**
     * Starts false, so the page shows the with-ads option until the no-ads button is tapped; bind
     * does not reset it.
     */
    var isNoAdsVersion = false

    private fun applyEvent() {
        binding.btnApply.setPreventDoubleClickScaleView {
            fragment.onApplyEvent(isNoAdsVersion)
        }
    }

    private fun cancelEvent() {
        binding.btnCancel.setPreventDoubleClick {
            // A null context, as for a detached fragment, makes the tap do nothing.
            fragment.context?.let { context ->
                if (context.isNetworkConnected()) {
                    fragment.onCancelIap()
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.this_action_need_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun initView() {
        binding.isNoAdsVersion = isNoAdsVersion
        // Each price is written only when the connector returns a product for that id; otherwise
        // that binding field stays unchanged.
        IAPConnector.getProductById("removead")?.let {
            binding.giaThat = it.formattedPrice
        }

        IAPConnector.getProductById("iapgiagach")?.let {
            Log.d("CHECKIAPPRICE", "initView: ${it.formattedPrice}")
            binding.giaGach = it.formattedPrice
        }
    }

    private fun onIncludeAdsEvent() {
        binding.btnIncludeAdsVersion.setPreventDoubleClick {
            // The guard makes taps on the option already selected do nothing.
            if (isNoAdsVersion) {
                isNoAdsVersion = false
                binding.isNoAdsVersion = isNoAdsVersion
            }
        }
    }

    private fun onNoAdsEvent() {
        binding.btnNoAdVersion.setPreventDoubleClick {
            if (!isNoAdsVersion) {
                isNoAdsVersion = true
                binding.isNoAdsVersion = isNoAdsVersion
            }
        }
    }

    override fun bind() {
        initView()
        onNoAdsEvent()
        onIncludeAdsEvent()
        applyEvent()
        cancelEvent()
    }
}
