/*
 * Top-level functions that data binding calls to push one observed value into one view property.
 * The three mode functions take the same ModeEditResult, so a single mode value can drive the
 * toolbar's icon, its title and which panels are visible.
 */
package pion.tech.magnifier2.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import pion.tech.magnifier2.R

// Binding adapters called by the data-binding Impl classes in pion.tech.magnifier2.databinding
// (as pion.tech.magnifier2.util.Binding_AdapterKt). A null value leaves the view as it is, except
// for setVisibleInMode, where it hides the view.

fun setIconWhenButtonActive(view: ImageView, isActive: Boolean?) = view.setIconState(isActive)

fun setBackGroundWhenChooseModeDisplay(view: TextView, isChosen: Boolean?) = view.setSelectedState(isChosen)

/** Shows the zoom level as "Nx". */
fun setTextZoom(view: TextView, zoom: Int?) {
    // Zoom 3 shows "3x".
    zoom?.let { view.text = "${it}x" }
}

/** Back arrow with no edit mode; a close icon while a mode is open (back leaves the mode). */
fun setIconInMode(view: ImageView, mode: ModeEditResult?) {
    mode ?: return
    view.setImageResource(if (mode == ModeEditResult.MODE_NONE) R.drawable.ic_back else R.drawable.ic_close)
}

fun setVisibleInMode(view: View, visibleMode: ModeEditResult, mode: ModeEditResult?) {
    // GONE rather than INVISIBLE, so hidden panels take no layout space; with visibleMode
    // MODE_DRAW the view shows only while mode is MODE_DRAW.
    view.visibility = if (mode == visibleMode) View.VISIBLE else View.GONE
}

/** The toolbar title: the open mode's name, or the editor's title with no mode. */
fun setTextInMode(view: TextView, mode: ModeEditResult?) {
    mode ?: return
    view.setText(
        when (mode) {
            ModeEditResult.MODE_ZOOM -> R.string.zoom
            ModeEditResult.MODE_DRAW -> R.string.draw
            ModeEditResult.MODE_TEXT -> R.string.text
            ModeEditResult.MODE_NONE -> R.string.edit_photo
        }
    )
}

fun setUrl(view: RoundedImageView, url: String?) {
    url ?: return
    // Loading into the same view replaces any earlier request on it, so after a quick change of
    // URL the old image does not land last.
    Glide.with(view).load(url).into(view)
}
