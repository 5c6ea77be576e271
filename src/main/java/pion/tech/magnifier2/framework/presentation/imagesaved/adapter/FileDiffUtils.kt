package pion.tech.magnifier2.framework.presentation.imagesaved.adapter

import androidx.recyclerview.widget.DiffUtil

/** Items are file paths: one path is one item, and its contents are the path itself. */
class FileDiffUtils : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }
}
