package pion.tech.magnifier2.framework.presentation.onboard

import adsloader.AdConfigChecker
import android.view.View
import androidx.activity.addCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.d_2
import pion.tech.magnifier2.databinding.FragmentOnBoardBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.onboard.viewpager.OnBoardViewHolder0
import pion.tech.magnifier2.framework.presentation.onboard.viewpager.OnBoardViewHolder2

class OnBoardFragment :
    BaseNavFragment<FragmentOnBoardBinding>(
        FragmentOnBoardBinding::inflate
    ) {

    val adapter = OnBoardAdapter(this)

    override fun initView(view: View) {
        // The callback is enabled from the start and finishes the host activity, so back on any
        // onboarding page closes it rather than stepping to an earlier page.
        activity?.onBackPressedDispatcher?.apply {
            addCallback(
                this@OnBoardFragment,
                true
            ) {
                activity?.finish()
            }
        }

        binding.also {
            it.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            it.viewPager.adapter = adapter
            // Always opens on the first page, without a scroll animation.
            it.viewPager.setCurrentItem(0, false)
        }

        // All three interstitials share the "chooseversion" placement and are requested here,
        // before any page asks to show one.
        AdConfigChecker.loadInterstitial(
            this,
            "chooseversion",
            "chooseversion_inter1"
        )

        AdConfigChecker.loadInterstitial(
            this,
            "chooseversion",
            "chooseversion_inter2"
        )

        AdConfigChecker.loadInterstitial(
            this,
            "chooseversion",
            "chooseversion_inter3"
        )
    }

    override fun initListeners(view: View) {
    }

    override fun onResume() {
        super.onResume()
        // Only pages 0 and 2 re-show their second ad on resume. If the holder can't be found or
        // has another type, the exception is swallowed.
        runCatching {
            when (binding.viewPager.currentItem) {
                0 -> {
                    val rv = d_2.i(binding.viewPager)
                            as RecyclerView
                    val item = rv.E(binding.viewPager.currentItem)
                    (item as OnBoardViewHolder0).showSecondAd()
                }

                2 -> {
                    val rv = d_2.i(binding.viewPager)
                            as RecyclerView
                    val item = rv.E(binding.viewPager.currentItem)
                    (item as OnBoardViewHolder2).showSecondAd()
                }
            }
        }
    }
}
