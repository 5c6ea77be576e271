// Stand-in for the rate-dialog library com.test.dialognew (not served): shows dialog_rate through
// DialogRateBinding, lets the user choose 1-5 stars (ic_star_selected / ic_star_unselected) and
// reports them: each star through onClickStar; "rate" with 4-5 stars through onRate, with 1-3
// stars through onFB; "cancel" through onCancelRate. The dialog closes with its lifecycle.
package com.test.dialognew

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.test.dialognew.databinding.DialogRateBinding

class DialogLib private constructor() {

    fun showDialogRate(
        context: Context,
        dialogNewInterface: DialogNewInterface,
        rateCallback: RateCallback,
        onDismiss: () -> Unit,
        lifecycle: Lifecycle
    ) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val binding = DialogRateBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // The box of dialog_rate is 0dp wide between the root's edges, so the window fills the screen.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        var stars = 0
        val starViews = listOf(binding.ivStar1, binding.ivStar2, binding.ivStar3, binding.ivStar4, binding.ivStar5)
        starViews.forEachIndexed { index, star ->
            star.setOnClickListener {
                stars = index + 1
                starViews.forEachIndexed { i, view ->
                    view.isSelected = i < stars
                    view.setImageResource(if (view.isSelected) R.drawable.ic_star_selected else R.drawable.ic_star_unselected)
                }
                rateCallback.onClickStar(stars)
            }
        }
        binding.btnRate.setOnClickListener {
            if (stars == 0) return@setOnClickListener
            if (stars >= 4) dialogNewInterface.onRate(stars) else dialogNewInterface.onFB(stars)
            dialog.dismiss()
        }
        binding.ivCancel.setOnClickListener {
            dialogNewInterface.onCancelRate()
            dialog.dismiss()
        }

        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
        }
        lifecycle.addObserver(observer)
        dialog.setOnDismissListener {
            lifecycle.removeObserver(observer)
            onDismiss()
        }
        dialog.show()
    }

    companion object {
        private val shared = DialogLib()

        fun getInstance() = shared
    }
}
