/*
 * A grid adapter for saved image paths. It sizes each cell as a square one third of the parent
 * width and loads each thumbnail from its path with Glide. It passes a tapped cell's path to
 * onClickItem.
 */
package pion.tech.magnifier2.framework.presentation.imagesaved.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.ItemImageSavedBinding
import pion.tech.magnifier2.util.setPreventDoubleClick

class ImageSavedAdapter(val onClickItem: (String) -> Unit) :
    ListAdapter<String, ImageSavedAdapter.ViewHolder>(FileDiffUtils()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemImageSavedBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_image_saved, parent, false)
        )
        // Square cells, three per row
        val layoutParams = binding.mView.layoutParams
        // Integer division: a 1080 px parent gives 360 px cells, while 1000 px gives 333 px cells,
        // leaving 1 px unused.
        layoutParams.height = parent.width / 3
        layoutParams.width = parent.width / 3
        binding.mView.layoutParams = layoutParams
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // currentList is the list last passed to submitList.
        holder.bind(currentList[position])
    }

    inner class ViewHolder(val binding: ItemImageSavedBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(file: String) {
            // The listener is set again on each bind, so a recycled holder reports the path it now
            // shows.
            binding.mView.setPreventDoubleClick {
                onClickItem.invoke(file)
            }
            // Glide is scoped to the ImageView, so the request follows that view's lifecycle.
            Glide.with(binding.imvImageThumbnail)
                .load(file)
                .into(binding.imvImageThumbnail)
        }
    }
}
