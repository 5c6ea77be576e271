/*
 * Shows one of four kinds of list in a single RecyclerView adapter: font scales, saved image
 * strings, languages or colors. Which public constructor is used fixes the type, and each one
 * pairs that type with a matching callback, kept untyped as onClick. onCreateViewHolder builds the
 * row for the type, and onBindViewHolder casts both the item and onClick back by that same type.
 * So a list must hold only items of its adapter's kind, and diffing goes through ItemDiffCallback
 * chosen by the type.
 */
package adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.f_2
import androidx.recyclerview.widget.RecyclerView
import app.binding.ColorItem
import app.binding.ColorViewHolder
import app.ui.binding.FrameRootBinding
import app.ui.binding.ItemLanguageBinding
import app.ui.binding.TextRowBinding
import app.ui.binding.ToggleTextRowBindingImpl
import com.bumptech.glide.Glide
import com.bumptech.glide.e_2
import image.ImageViewHolder
import language.Language
import language.LanguageViewHolder
import pion.tech.magnifier2.framework.presentation.fontscale.FontScaleSelectAction
import pion.tech.magnifier2.framework.presentation.imagesaved.ListImageSavedCallback
import pion.tech.magnifier2.framework.presentation.language.LanguageCallback
import pion.tech.magnifier2.util.setOnSafeClickListener
import pion.tech.magnifier2.util.setOnSafeTouchListener
import recycler.DiffingAdapter
import recycler.ItemHolder

// type 0: font scales, 1: saved images, 2: languages, 3: colors
class ItemAdapter private constructor(
    val type: Int = 0,
    val onClick: Function1<*, *>,
) : DiffingAdapter<Any, ItemHolder>(
    // colors are compared by the callback's default branch
    ItemDiffCallback(if (type == 3) 4 else type)
) {
    /**
     * With no type argument this constructor builds the font-scale adapter, type 0; the next three
     * give 1, 2 and 3, so the casts at bind always meet the callback kind they expect.
     */
    constructor(onClickItem: FontScaleSelectAction) : this(onClick = onClickItem)

    constructor(onClickItem: ListImageSavedCallback) : this(type = 1, onClickItem)

    constructor(onClickLanguage: LanguageCallback) : this(type = 2, onClickLanguage)

    constructor(onClickColor: (Boolean) -> Unit) : this(type = 3, onClickColor)

    /**
     * viewType is ignored: every row in one adapter uses its type's layout, and any type other
     * than 0, 1 or 2 falls through to the color row.
     */
    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): ItemHolder = when (type) {
        0 -> {
            val view = LayoutInflater.from(parent.context).inflate(2131558496, parent, false)
            val binding = f_2.a.b(2131558496, view) as TextRowBinding
            FontViewHolder(this, binding)
        }

        1 -> {
            val view = LayoutInflater.from(parent.context).inflate(2131558497, parent, false)
            // Fails at creation, naming the view's resource, if the image view is absent from the
            // inflated layout, rather than failing later at bind.
            val imageView = e_2.k(2131362210, view) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(2131362210)
                )
            val layout = view as FrameLayout
            val binding = FrameRootBinding(layout, imageView, layout, 2)
            val params = layout.layoutParams
            // Each cell is a square a third of the parent's width, so 1080 px gives 360 by 360; a
            // parent not yet measured gives 0.
            params.height = parent.width / 3
            params.width = parent.width / 3
            layout.layoutParams = params
            ImageViewHolder(this, binding)
        }

        2 -> {
            val view = LayoutInflater.from(parent.context).inflate(2131558498, parent, false)
            val binding = f_2.a.b(2131558498, view) as ItemLanguageBinding
            LanguageViewHolder(this, binding)
        }

        else -> {
            val view = LayoutInflater.from(parent.context).inflate(2131558495, parent, false)
            val colorView: View = e_2.k(2131362053, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(2131362053)
                )
            val layout = view as FrameLayout
            val binding = FrameRootBinding(layout, colorView, layout, 1)
            ColorViewHolder(this, binding)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // The holder and item casts below hold only while the items match the type this adapter
        // was built with.
        when (type) {
            0 -> {
                holder as FontViewHolder
                val item = differ.items[position] as CustomFont

                val binding = holder.binding
                val adapter = holder.adapter
                binding.hintView.text = item.name
                val ctx = binding.valueView.context
                // Converts the size captured when the holder was built from px to sp before
                // scaling. For example, 48 px at scaledDensity 3 is 16 sp, and a 150% item then
                // gives 24 sp.
                val originalSize =
                    holder.valueTextSize / ctx.resources.displayMetrics.scaledDensity
                val sizeSp = originalSize * item.scale / 100
                binding.valueView.textSize = sizeSp
                // The hint gets the same scaled size, so both labels preview the chosen scale.
                binding.hintView.textSize = sizeSp

                // store the bound variable, mark it dirty and request a rebind
                val bindingImpl = binding as ToggleTextRowBindingImpl
                bindingImpl.mEnabled = item.isSelected
                synchronized(bindingImpl) {
                    bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 1L
                }
                bindingImpl.notifyPropertyChanged(10)
                bindingImpl.g()
                // The listener is set again on each bind, so a tap reports the item now at this
                // position, not one from an earlier bind.
                binding.btnApply.setOnSafeTouchListener {
                    (adapter.onClick as FontScaleSelectAction).invoke(item)
                }
            }

            1 -> {
                holder as ImageViewHolder
                val item = differ.items[position] as String

                holder.binding.apply {
                    mView.setOnSafeClickListener {
                        (holder.adapter.onClick as ListImageSavedCallback).invoke(item)
                    }
                    val img = contentView as ImageView
                    // Glide loads the string item straight into the cell's image view, and the
                    // holder is reused for whatever string the next bind gives it.
                    Glide.with(img).load(item).into(img)
                }
            }

            2 -> {
                holder as LanguageViewHolder
                val item = differ.items[position] as Language

                holder.binding.apply {
                    // store the bound variable, mark it dirty and request a rebind
                    mLanguage = item
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                    }
                    // Same rebind steps as the font row, with the language as the bound variable.
                    notifyPropertyChanged(12)
                    g()
                    mView.setOnSafeClickListener {
                        (holder.adapter.onClick as LanguageCallback).invoke(item)
                    }
                }
            }

            else -> {
                holder as ColorViewHolder
                val item = differ.items[position] as ColorItem
                // A color row counts as selected when its item is dark; the selected row gets the
                // lighter gray frame, and the item's own color fills the inner view.
                val isSelected = item.isDark
                holder.binding.apply {
                    if (isSelected) {
                        mView.setBackgroundColor(Color.parseColor("#555555"))
                    } else {
                        mView.setBackgroundColor(Color.parseColor("#424242"))
                    }
                    contentView.setBackgroundColor(item.color)
                    // The callback receives only the selected flag, not the color, so the caller
                    // learns which row was tapped from that flag alone.
                    mView.setOnSafeTouchListener {
                        (holder.adapter.onClick as (Boolean) -> Unit).invoke(isSelected)
                    }
                }
            }
        }
    }
}
