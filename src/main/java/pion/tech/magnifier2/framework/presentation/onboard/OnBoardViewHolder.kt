/*
 * Base holder for onboarding pages; each subclass fills its own page.
 */
package pion.tech.magnifier2.framework.presentation.onboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class OnBoardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind()
}
