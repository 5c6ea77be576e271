/*
 * Displays TextScanned items as list rows. createHolder inflates a row layout and builds an
 * AdDialogBinding from three child views that must all exist. bindHolder takes the item at a
 * position in differ.currentList, loads its thumbnail, shows its text and attaches the click and
 * touch actions. submitItems copies the incoming list before passing it to the base adapter.
 */
package scannedlist

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.DialogAction
import bindings.AdDialogBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.e_2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import adapter.ItemDiffCallback
import pion.tech.magnifier2.database.entities.TextScanned
import pion.tech.magnifier2.framework.presentation.listscanned.ListScannedCallback
import pion.tech.magnifier2.framework.presentation.listscanned.ListScannedOptionHandler
import pion.tech.magnifier2.util.AppUtils
import recycler.BaseListAdapter

class ScannedTextAdapter(
    val onClickItem: ListScannedCallback,
    val onClickMore: ListScannedOptionHandler
) : BaseListAdapter<TextScanned, ScannedViewHolder>(ItemDiffCallback(3)) {

    override fun createHolder(parent: RecyclerView, viewType: Int): ScannedViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558499, parent, false)
        val root = view as LinearLayout
        // missingId giữ ID của view đang tìm, dùng cho thông báo lỗi khi không tìm thấy
        var missingId = 2131361977
        val btnMore = e_2.k(2131361977, view) as ImageView?
        if (btnMore != null) {
            // Each lookup sets missingId to its own ID first, so if that view is null the
            // exception below names it.
            missingId = 2131362216
            val imvThumbnail = e_2.k(2131362216, view) as ImageView?
            if (imvThumbnail != null) {
                missingId = 2131362806
                val txvOcr = e_2.k(2131362806, view) as TextView?
                if (txvOcr != null) {
                    // The binding is built only when all three views were found; any null falls
                    // through to the throw.
                    val binding = AdDialogBinding(root, btnMore, imvThumbnail, txvOcr)
                    return ScannedViewHolder(this, binding)
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the first view is found but
        // the second is not, missingId holds the second ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindHolder(holder: ScannedViewHolder, position: Int) {
        val binding = holder.binding
        val item = differ.currentList[position]
        // Both memory and disk caching are turned off, so the image at item.pathImage is loaded
        // again on every bind.
        Glide.with(binding.imvThumbnail as ImageView).load(item.pathImage).diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true).into(binding.imvThumbnail as ImageView)
        val txvOcr = binding.txvOcr as TextView
        txvOcr.text = item.text
        val imvThumbnail = binding.imvThumbnail as ImageView
        // The text gets type 0 and the thumbnail type 1; the more button uses a touch listener
        // with DialogAction instead.
        AppUtils.setOnSafeClickListener(txvOcr, ScannedClickAction(holder.adapter, item, type = 0))
        AppUtils.setOnSafeClickListener(imvThumbnail, ScannedClickAction(holder.adapter, item, type = 1))
        AppUtils.setOnSafeTouchListener(binding.btnMore as ImageView, DialogAction(holder.adapter, kind = 2, holder, item))
    }

    override fun submitItems(list: MutableList<TextScanned>?) {
        super.submitItems(
            list?.let {
                // A new ArrayList is passed, so later edits to the caller's list do not change
                // what the base adapter holds; null stays null.
                ArrayList(list)
            }
        )
    }
}
