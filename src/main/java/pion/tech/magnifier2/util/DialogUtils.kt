package pion.tech.magnifier2.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.support.v4.media.session.a_2
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.b0_2
import androidx.lifecycle.Lifecycle
import app.ads.DialogDismissObserver
import app.ui.binding.ConstraintRootBinding
import app.ui.binding.FrameRootBinding
import app.ads.nativeview.BaseAdsAdapter
import navigation.AppNavigator
import app.ui.network.AdConfigRegistry
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.AppUtils.hide
import pion.tech.magnifier2.util.AppUtils.isNetworkConnected

object DialogUtils {
    /**
     * Shows a bottom confirm dialog that only its two buttons can close. Each button runs its
     * callback before dismissing.
     */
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
            // Back presses and outside taps are ignored, so the user must choose apply or cancel.
            setCancelable(false)
            window?.let { b0_2.y(it, Color.TRANSPARENT) }
            window?.setGravity(Gravity.BOTTOM)
            // The window fills the screen with a transparent background, so only the inflated
            // layout's own views are visible.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.let { b0_2.y(it, Color.TRANSPARENT) }
        }
        val binding = ConstraintRootBinding.bind(dialogView)

        lifecycle.addObserver(DialogDismissObserver(dialog, 9))

        with(binding) {
            tvTitle.text = title
            tvBody.text = body

            btnApply.text = textApply
            btnCancel.text = textCancel

            a_2.o(btnApply) {
                // Drops a click that arrives after the dialog has closed, so onApply runs at most
                // once per showing. The cancel button has no such check.
                if (!dialog.isShowing) return@o
                onApply.invoke()
                dialog.dismiss()
            }
            a_2.o(btnCancel) {
                onCancel.invoke()
                dialog.dismiss()
            }

        }

        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Exit dialog with the same non-cancelable, full-screen, transparent setup. It also holds an
     * optional native ad area above the buttons.
     */
    fun Context.showExitDialog(
        fragment: BaseNavFragment,
        lifecycle: Lifecycle,
        onCancel: () -> Unit,
        onExit: () -> Unit
    ) {
        var dialog: Dialog = Dialog(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exitapp, null)
        dialog.setContentView(dialogView)
        with(dialog) {
            setCancelable(false)
            window?.let { b0_2.y(it, Color.TRANSPARENT) }
            window?.setGravity(Gravity.BOTTOM)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.let { b0_2.y(it, Color.TRANSPARENT) }
        }

        val binding = FrameRootBinding.bind(dialogView)

        lifecycle.addObserver(DialogDismissObserver(dialog, 7))

        with(binding) {
            // The premium flag is read but always counts as set, so the native ad is never loaded.
            if (!AdConfigRegistry.adsDisabled && isNetworkConnected() && !AppConfig.hideAds &&
                !(AppNavigator.sharedPreferences.getBoolean("isPremium", false) || true)
            )
                BaseAdsAdapter.loadNativeAdWithFallbacks(
                    fragment = fragment,
                    screenTag = "exitapp",
                    cached = "exitapp_native1",
                    inline = "exitapp_native2",
                    collapse = "exitapp_native3",
                    isAutoRefresh = true,
                    viewGroupAds = viewGroupAds,
                    shimmerAds = layoutAds
                )
            else {
                // With no ad to load, both the placeholder and the ad container are set to GONE,
                // so they take no space.
                layoutAds.hide()
                viewGroupAds.hide()
            }

            a_2.o(btnExit) {
                // Runs before dismiss, so onExit sees the dialog still showing.
                onExit.invoke()
                dialog.dismiss()
            }
            a_2.o(btnCancel) {
                onCancel.invoke()
                dialog.dismiss()
            }

        }

        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
