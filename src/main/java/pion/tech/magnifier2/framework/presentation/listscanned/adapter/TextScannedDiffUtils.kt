/*
 * Rows are matched by id, so a row whose text changed is rebound in place. Contents compare with
 * TextScanned's equals.
 */
package pion.tech.magnifier2.framework.presentation.listscanned.adapter

import androidx.recyclerview.widget.DiffUtil
import pion.tech.magnifier2.database.entities.TextScanned

/** A row is the same item when its id is; its contents are the same when every field is. */
class TextScannedDiffUtils : DiffUtil.ItemCallback<TextScanned>() {
    override fun areItemsTheSame(oldItem: TextScanned, newItem: TextScanned): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: TextScanned, newItem: TextScanned): Boolean =
        oldItem == newItem
}
