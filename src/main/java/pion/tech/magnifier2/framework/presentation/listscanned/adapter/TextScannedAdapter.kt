/*
 * Binds scanned-text records to list rows, each showing a thumbnail loaded from the record's image
 * path and its recognized text. ListAdapter compares submitted lists with TextScannedDiffUtils and
 * updates only the rows that changed. Taps on the text or the thumbnail report the record id
 * through onClickItem. The more button reports both the button view and the whole record through
 * onClickMore.
 */
package pion.tech.magnifier2.framework.presentation.listscanned.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import pion.tech.magnifier2.R
import pion.tech.magnifier2.database.entities.TextScanned
import pion.tech.magnifier2.databinding.ItemScannedLayoutBinding
import pion.tech.magnifier2.util.setPreventDoubleClick
import pion.tech.magnifier2.util.setPreventDoubleClickScaleView

class TextScannedAdapter(
    val onClickItem: (Long) -> Unit,
    val onClickMore: (v: View, item: TextScanned) -> Unit
) : ListAdapter<TextScanned, TextScannedAdapter.ViewHolder>(TextScannedDiffUtils()) {

    inner class ViewHolder(val binding: ItemScannedLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            textScanned: TextScanned
        ) {
            // Glide skips both its disk and memory caches here, so the file at pathImage is reread
            // on every bind and a file rewritten at the same path shows its new content.
            Glide.with(binding.imvThumbnail)
                .load(textScanned.pathImage)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.imvThumbnail)
            binding.txvOcr.text = textScanned.text
            // The text and the thumbnail both send the same id, so either one opens the same
            // record.
            binding.txvOcr.setPreventDoubleClick {
                onClickItem.invoke(textScanned.id)
            }
            binding.imvThumbnail.setPreventDoubleClick {
                onClickItem.invoke(textScanned.id)
            }
            binding.btnMore.setPreventDoubleClickScaleView {
                // The button view itself is passed along with the record, not the row root.
                onClickMore.invoke(binding.btnMore, textScanned)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            ItemScannedLayoutBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_scanned_layout, parent, false)
            )
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // currentList is the list ListAdapter currently displays, so position indexes the last
        // diffed list.
        val data = currentList[position]
        holder.bind(data)
    }

    override fun submitList(list: MutableList<TextScanned>?) {
        // ListAdapter ignores a resubmission of the same list instance, so copying into a new
        // ArrayList makes a caller who mutates and resubmits its own list still get a diff; null
        // passes through and clears the list.
        super.submitList(list?.let { ArrayList(it) })
    }
}
