/*
 * Shows ColorObject items in a RecyclerView, each drawn as a colored swatch inside a frame whose
 * shade marks selection. Whole lists are submitted and diffed with ColorDiffUtils. A tap on a
 * frame is passed to the constructor callback. The adapter never changes isSelect itself, so a new
 * selection only shows once the caller rebinds the items.
 */
package pion.tech.magnifier2.framework.presentation.magnifiercamera.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.ItemColorLayoutBinding
import pion.tech.magnifier2.util.setPreventDoubleClickScaleView

class ListColorAdapter(
    val onClickColor :(ColorObject)->Unit
) : ListAdapter<ColorObject, ListColorAdapter.ViewHolder>(ColorDiffUtils()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemColorLayoutBinding.bind(LayoutInflater.from(parent.context).inflate(
            R.layout.item_color_layout, parent,false))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads from currentList, the list most recently submitted to the adapter.
        holder.bind(currentList[position])
    }

    inner class ViewHolder(val binding: ItemColorLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(color : ColorObject) {
            // A selected item gets the lighter frame shade and an unselected item the darker one;
            // the swatch itself always shows the item's own color.
            if (color.isSelect){
                binding.mView.setBackgroundColor(Color.parseColor("#555555"))
            }else{
                binding.mView.setBackgroundColor(Color.parseColor("#424242"))
            }
            binding.colorView.setBackgroundColor(color.color)
            // The click handler is set again on each bind, so a recycled holder reports the item
            // it now shows, not a previous one.
            binding.mView.setPreventDoubleClickScaleView {
                onClickColor.invoke(color)
            }
        }
    }
}
