package adapter

import app.ui.binding.TextRowBinding
import recycler.ItemHolder

/**
 * Keeps the adapter so bound click handlers can reach its onClick.
 */
class FontViewHolder(val adapter: ItemAdapter, val binding: TextRowBinding) : ItemHolder(binding.root) {
    // The value's size as inflated: a rebound holder has already been scaled by its last row
    val valueTextSize = binding.valueView.textSize
}
