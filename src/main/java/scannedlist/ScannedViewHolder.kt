/*
 * Row holder keeping its adapter and the row binding, rooted at binding.root.
 */
package scannedlist

import android.widget.LinearLayout
import bindings.AdDialogBinding
import recycler.BaseViewHolder

class ScannedViewHolder(
    val adapter: ScannedTextAdapter,
    val binding: AdDialogBinding
) : BaseViewHolder(binding.root as LinearLayout)
