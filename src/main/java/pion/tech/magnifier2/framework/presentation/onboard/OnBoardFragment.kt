/*
 * Hosts the onboarding pager with its adapter and shows a native ad on setup. Each time the
 * fragment resumes, it asks the holder of the current page to reload its ads. This happens only
 * for pages 0 and 2.
 */
package pion.tech.magnifier2.framework.presentation.onboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pion.tech.magnifier2.databinding.FragmentOnBoardBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.onboard.viewpager.OnBoardViewHolder0
import pion.tech.magnifier2.framework.presentation.onboard.viewpager.OnBoardViewHolder2

class OnBoardFragment :
    BaseNavFragment<FragmentOnBoardBinding>(
        FragmentOnBoardBinding::inflate
    ) {

    /**
     * Created once per fragment instance, so every holder gets this same fragment.
     */
    val adapter = OnBoardAdapter(this)

    override fun initView(view: View) {
        backEvent()
        initView()
        showNative()
    }

    override fun initListeners(view: View) {
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            // The pager's first child is read as its RecyclerView. A missing holder or a failed
            // cast throws inside runCatching and is ignored, so resume goes on without the reload.
            when (binding.viewPager.currentItem) {
                0 -> {
                    val rv = binding.viewPager.getChildAt(0)
                            as RecyclerView
                    val item = rv.findViewHolderForAdapterPosition(binding.viewPager.currentItem)
                    (item as OnBoardViewHolder0).showReloadAds()
                }

                // Same lookup for page 2; pages 1 and 3 need nothing on resume.
                2 -> {
                    val rv = binding.viewPager.getChildAt(0)
                            as RecyclerView
                    val item = rv.findViewHolderForAdapterPosition(binding.viewPager.currentItem)
                    (item as OnBoardViewHolder2).showReloadAds()
                }
            }
        }
    }
}
