/*
 * Wraps a frame binding as a recycler row and keeps the adapter that owns it, which may be null.
 */
package app.binding

import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import app.ui.binding.FrameRootBinding

class BindingViewHolder(
    val owner: ItemAdapter<*, *>?,
    val binding: FrameRootBinding,
) : RecyclerView.ViewHolder(binding.root)
