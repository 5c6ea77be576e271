/*
 * Because no two rows ever count as the same item, each submitList is applied as removal of all
 * old rows and insertion of the new ones.
 */
package pion.tech.magnifier2.framework.presentation.language.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Language rows never count as the same item, so every list update replaces each row.
 */
class LanguageDiffUtils : DiffUtil.ItemCallback<Language>() {
    override fun areItemsTheSame(oldItem: Language, newItem: Language): Boolean = false

    override fun areContentsTheSame(oldItem: Language, newItem: Language): Boolean =
        oldItem.localeCode == newItem.localeCode
}
