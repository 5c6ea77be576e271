/*
 * Shows a list of font-scale options, and each row draws a sample text resized to that option's
 * percentage next to an apply button. The ListAdapter diffs each submitted CustomFont list and
 * binds rows through ViewHolder.bind. That method sets the label, both text sizes and the
 * selection state, and forwards apply clicks to the onClickItem callback.
 */
package pion.tech.magnifier2.framework.presentation.fontscale.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.ItemCustomFontBinding
import pion.tech.magnifier2.util.DeviceDimensionsHelper
import pion.tech.magnifier2.util.setPreventDoubleClickScaleView

class FontAdapter(val onClickItem: (CustomFont) -> Unit) :
    ListAdapter<CustomFont, FontAdapter.ViewHolder>(FontDiffUtils()) {
    inner class ViewHolder(val binding: ItemCustomFontBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // The sample's size as inflated: a rebound holder has already been scaled by its last row
        private val sampleTextSize = binding.txvSample.textSize

        fun bind(itemCustomFont: CustomFont) {
            binding.txvScale.text = itemCustomFont.name
            val context = binding.txvSample.context
            // Sample size in sp, scaled by the font's percentage
            val currentSp = DeviceDimensionsHelper.convertPixelsToSp(
                context = context,
                sampleTextSize
            ) * itemCustomFont.scale / 100
            // The Kotlin textSize setter takes sp, so a sample inflated at 16sp with a scale of
            // 150 comes out at 16 * 150 / 100 = 24sp.
            binding.txvSample.textSize = currentSp
            binding.txvScale.textSize = currentSp
            binding.isSelect = itemCustomFont.isSelected
            // The listener is set again on every bind, so a recycled row reports its current item
            // and not the one it showed before.
            binding.btnApply.setPreventDoubleClickScaleView {
                onClickItem(itemCustomFont)
            }
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView adds the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemCustomFontBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_custom_font, parent, false)
            )
        )
    }

}
