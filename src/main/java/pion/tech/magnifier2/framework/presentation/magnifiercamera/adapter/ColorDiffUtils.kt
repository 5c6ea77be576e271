/*
 * The colour value identifies a row across updates. A row with the same colour is rebound when
 * ColorObject's equals reports a change.
 */
package pion.tech.magnifier2.framework.presentation.magnifiercamera.adapter

import androidx.recyclerview.widget.DiffUtil

/** One colour is one item; its selection is its content. */
class ColorDiffUtils : DiffUtil.ItemCallback<ColorObject>() {
    override fun areItemsTheSame(oldItem: ColorObject, newItem: ColorObject): Boolean =
        oldItem.color == newItem.color

    override fun areContentsTheSame(oldItem: ColorObject, newItem: ColorObject): Boolean =
        oldItem == newItem
}
