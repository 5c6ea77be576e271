/*
 * Tells the adapter's differ whether two items are the same entry and whether their shown contents
 * match, picking the comparison by the type it was given.
 */
package adapter

import app.binding.ColorItem
import language.Language
import pion.tech.magnifier2.database.entities.TextScanned
import recycler.ItemComparer

class ItemDiffCallback<T : Any>(
    val type: Int
) : ItemComparer<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            0 -> (oldItem as CustomFont) == (newItem as CustomFont)
            1 -> (oldItem as String) == (newItem as String)
            // Languages never count as the same item, whatever their codes.
            2 -> false
            3 -> (oldItem as TextScanned) == (newItem as TextScanned)
            else -> {
                (oldItem as ColorItem).isDark == (newItem as ColorItem).isDark
            }
        }
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            // Font entries show the same contents whenever their scales are equal, even if name or
            // selection differ.
            0 -> (oldItem as CustomFont).scale == (newItem as CustomFont).scale
            1 -> (oldItem as String) == (newItem as String)
            // Languages match on code alone.
            2 -> (oldItem as Language).code == (newItem as Language).code
            3 -> (oldItem as TextScanned).id == (newItem as TextScanned).id
            else -> {
                (oldItem as ColorItem).color == (newItem as ColorItem).color
            }
        }
    }
}
