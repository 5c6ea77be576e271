/*
 * Shows Language items in a RecyclerView and compares submitted lists with LanguageDiffUtils. Each
 * row is inflated from item_language and receives its Language through data binding. A tap on the
 * row reports that language to the onClickLanguage callback the caller passes in.
 */
package pion.tech.magnifier2.framework.presentation.language.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.ItemLanguageBinding
import pion.tech.magnifier2.util.setPreventDoubleClick

class LanguageAdapter(
    val onClickLanguage: (Language) -> Unit
) : ListAdapter<Language, LanguageAdapter.ViewHolder>(LanguageDiffUtils()) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads from currentList, which is the list last submitted to the ListAdapter.
        val language = currentList[position]
        holder.bind(language)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated without attaching it to parent, because RecyclerView attaches the
        // row itself.
        val binding = ItemLanguageBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(language: Language) {
            binding.language = language
            // The listener is set again on every bind, so a recycled row reports the language it
            // currently shows.
            binding.mView.setPreventDoubleClick {
                onClickLanguage(language)
            }
        }
    }
}
