/*
 * Rows are matched across updates by scale alone; a matched row is rebound when CustomFont's
 * equals reports a difference.
 */
package pion.tech.magnifier2.framework.presentation.fontscale.adapter

import androidx.recyclerview.widget.DiffUtil

/** One row per scale; a row whose label or mark changed is redrawn. */
class FontDiffUtils : DiffUtil.ItemCallback<CustomFont>() {
    override fun areItemsTheSame(oldItem: CustomFont, newItem: CustomFont): Boolean {
        return oldItem.scale == newItem.scale
    }

    override fun areContentsTheSame(oldItem: CustomFont, newItem: CustomFont): Boolean {
        return oldItem == newItem
    }
}
