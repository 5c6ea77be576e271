/*
 * Supplies the onboarding pager with four fixed pages, each with its own layout and holder
 * subclass. onCreateViewHolder picks the layout from the view type, binds it and passes the
 * fragment into the holder. onBindViewHolder then leaves all page content to the holder's bind().
 */
package pion.tech.magnifier2.framework.presentation.onboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.PagerOnboard0Binding
import pion.tech.magnifier2.databinding.PagerOnboard1Binding
import pion.tech.magnifier2.databinding.PagerOnboard2Binding
import pion.tech.magnifier2.databinding.PagerOnboard3Binding
import pion.tech.magnifier2.framework.presentation.onboard.viewpager.OnBoardViewHolder0
import pion.tech.magnifier2.framework.presentation.onboard.viewpager.OnBoardViewHolder1
import pion.tech.magnifier2.framework.presentation.onboard.viewpager.OnBoardViewHolder2
import pion.tech.magnifier2.framework.presentation.onboard.viewpager.OnBoardViewHolder3

class OnBoardAdapter(val fragment: OnBoardFragment) : RecyclerView.Adapter<OnBoardViewHolder>() {

    /**
     * Fixed at four, matching view types 0 to 3 handled in onCreateViewHolder.
     */
    override fun getItemCount(): Int = 4

    // Each page has its own layout, so the view type is the position itself
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(holder: OnBoardViewHolder, position: Int) {
        // No position is passed, because each holder type serves exactly one page.
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardViewHolder {
        if (viewType == 0) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.pager_onboard_0, parent, false)
            return OnBoardViewHolder0(PagerOnboard0Binding.bind(view), fragment)
        }
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.pager_onboard_1, parent, false)
            return OnBoardViewHolder1(PagerOnboard1Binding.bind(view), fragment)
        }
        if (viewType == 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.pager_onboard_2, parent, false)
            return OnBoardViewHolder2(PagerOnboard2Binding.bind(view), fragment)
        }
        // Every view type other than 0, 1 or 2 ends here; with positions 0 to 3 that is only page
        // 3.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pager_onboard_3, parent, false)
        return OnBoardViewHolder3(PagerOnboard3Binding.bind(view), fragment)
    }
}
