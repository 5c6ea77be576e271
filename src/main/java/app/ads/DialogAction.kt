/*
 * Implements click handlers as one Function0 whose behaviour depends on an integer kind, with the
 * three untyped fields cast to whatever that kind expects. Kind 0 closes an AlertDialog and then
 * runs a follow-up function. Kind 1 switches a rate-dialog binding to its one-star state and
 * writes rating 1 into a shared IntRef. Any other kind hands a list row's more button and its
 * TextScanned item to the adapter's onClickMore. The secondary constructor builds the kind 1 form.
 */
package app.ads

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.ads.databinding.RateDialogBinding
import app.rate.RateDialogHelper
import scannedlist.ScannedTextAdapter
import app.scanned.ScannedTextViewHolder
import com.bumptech.glide.Glide
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import pion.tech.magnifier2.database.entities.TextScanned

/**
 * Click action whose behaviour is chosen by [kind].
 */
class DialogAction(
    val first: Any?,
    val kind: Int,
    val second: Any?,
    val third: Any?
) : Function0<Unit> {

    // The rate helper is accepted but not kept.
    constructor(
        binding: RateDialogBinding,
        rateHelper: RateDialogHelper,
        context: Context,
        ratingRef: Ref.IntRef
    ) : this(binding, 1, context, ratingRef)

    /**
     * If a field does not hold the type its kind expects, the cast throws ClassCastException out
     * of invoke.
     */
    override fun invoke(): Unit {
        when (kind) {
            // The dialog is dismissed before the follow-up function runs, so that function always
            // runs with the dialog already closed.
            0 -> {
                (first as AlertDialog).dismiss()
                (third as Function0<*>).invoke()
                return Unit
            }
            1 -> {
                val rateDialogBinding = first as RateDialogBinding
                android.support.v4.media.session.a_2.p(rateDialogBinding.btnRate)
                val context = second as Context
                // The IntRef is shared with whoever created this action, and setting its element
                // to 1 is how the one-star choice is reported back to them.
                rateDialogBinding.btnRate.text = context.getString(2132017596)
                (third as Ref.IntRef).element = 1
                // One star selected: first star filled, the rest empty.
                rateDialogBinding.imgStar1.setImageResource(2131231026)
                rateDialogBinding.imgStar2.setImageResource(2131231030)
                rateDialogBinding.imgStar3.setImageResource(2131231030)
                rateDialogBinding.imgStar4.setImageResource(2131231030)
                rateDialogBinding.imgStar5.setImageResource(2131231030)
                rateDialogBinding.feedbackTitle.visibility = View.VISIBLE
                rateDialogBinding.feedbackBox.visibility = View.VISIBLE
                rateDialogBinding.tvRateMessage.text = context.getString(2132017592)
                // Glide loads the drawable asynchronously, so the emoji image may appear after
                // this method has returned.
                Glide.with(context)
                    .load(2131231040)
                    .into(rateDialogBinding.imgRateEmoji)
                return Unit
            }
            else -> {
                // The view holder's more button is passed as the view to act on, and third is the
                // TextScanned item of that row.
                val onClickMore = (first as ScannedTextAdapter).onClickMore
                val btnMore = (second as ScannedTextViewHolder).binding.btnMore as ImageView
                onClickMore.invoke(btnMore, third as TextScanned)
                return Unit
            }
        }
    }
}
