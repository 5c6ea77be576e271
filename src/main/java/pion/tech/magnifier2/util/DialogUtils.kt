/*
 * Builds the app's bottom-aligned confirm and exit dialogs from inflated layouts and hands the
 * rate dialog to DialogLib. Both custom dialogs follow one order: create a Dialog the user cannot
 * cancel, set up its window, bind the layout, register a DialogDismissObserver on the given
 * lifecycle, wire the buttons through setPreventDoubleClickScaleView, then show it. Each button
 * runs its callback first and dismisses the dialog after, so the callback runs while the dialog is
 * still showing.
 */
package pion.tech.magnifier2.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ads.DialogDismissObserver
import com.test.dialognew.DialogLib
import com.test.dialognew.DialogNewInterface
import com.test.dialognew.RateCallback
import pion.datlt.libads.utils.AdsConstant
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.DialogConfirmBinding
import pion.tech.magnifier2.databinding.DialogExitappBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.common.show3NativeUsePriorityScript

object DialogUtils {
    fun Context.showConfirmDialog(
        lifecycle: Lifecycle,
        title: String,
        body: String,
        textApply: String,
        textCancel: String,
        onApply: () -> Unit,
        onCancel: () -> Unit
    ) {
        var dialog: Dialog = Dialog(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null)
        dialog.setContentView(dialogView)
        with(dialog) {
            // Back presses and outside taps are ignored, so the user leaves only through the two
            // buttons.
            setCancelable(false)
            // A transparent window background with full-size layout and bottom gravity lets the
            // inflated layout draw its own panel instead of the default dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setGravity(Gravity.BOTTOM)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val binding = DialogConfirmBinding.bind(dialogView)

        lifecycle.addObserver(DialogDismissObserver(dialog, 9))

        with(binding) {
            tvTitle.text = title
            tvBody.text = body

            btnApply.text = textApply
            btnCancel.text = textCancel

            btnApply.setPreventDoubleClickScaleView {
                // Skips the action once the dialog is no longer showing, so a click arriving after
                // dismissal does not run onApply.
                if (!dialog.isShowing) return@setPreventDoubleClickScaleView
                onApply.invoke()
                dialog.dismiss()
            }
            btnCancel.setPreventDoubleClickScaleView {
                onCancel.invoke()
                dialog.dismiss()
            }

        }

        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun Context.showExitDialog(
        fragment: BaseNavFragment<*>,
        lifecycle: Lifecycle,
        onCancel: () -> Unit,
        onExit: () -> Unit
    ) {
        var dialog: Dialog = Dialog(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exitapp, null)
        dialog.setContentView(dialogView)
        with(dialog) {
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setGravity(Gravity.BOTTOM)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val binding = DialogExitappBinding.bind(dialogView)

        lifecycle.addObserver(DialogDismissObserver(dialog, 7))

        with(binding) {
            // The premium flag is read but always counts as set, so the native ad is never loaded.
            if (!AdsConstant.isPremium && isNetworkConnected() && !Constant.isPremium &&
                !(PrefUtil.isPremium || true)
            )
                // viewGroupAds is passed as layoutToAttachAds and layoutAds as layoutContainAds;
                // the else branch hides these same two views.
                fragment.show3NativeUsePriorityScript(
                    "exitapp",
                    "exitapp_native1",
                    "exitapp_native2",
                    "exitapp_native3",
                    layoutToAttachAds = viewGroupAds,
                    layoutContainAds = layoutAds
                )
            else {
                // hide() sets GONE, so the empty ad areas take no space in the layout.
                layoutAds.hide()
                viewGroupAds.hide()
            }

            btnExit.setPreventDoubleClickScaleView {
                onExit.invoke()
                dialog.dismiss()
            }
            btnCancel.setPreventDoubleClickScaleView {
                onCancel.invoke()
                dialog.dismiss()
            }

        }

        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /** The rate dialog (home after a feature, settings' feedback). */
    fun Context.showRateDialog(lifecycle: Lifecycle) {
        // Every listener method is empty, so star counts, feedback text and cancel events reach no
        // code here; only the lifecycle is handed on to DialogLib.
        DialogLib.getInstance().showDialogRate(this,
            object : DialogNewInterface {
                override fun onCancelFB() {}
                override fun onCancelRate() {}
                override fun onFB(count: Int) {}
                override fun onRate(count: Int) {}
            },
            object : RateCallback {
                override fun onClickStar(count: Int) {}
                override fun onFBChoose(text: String) {}
                override fun onFBShow(count: Int) {}
            },
            { },
            lifecycle)
    }
}
