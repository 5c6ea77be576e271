/*
 * Builds the settings screen by wiring each visible row in initView to a navigation action, an
 * external page, the rate dialog or one of three bottom-aligned dialogs. System back and the
 * on-screen back button leave by different paths: system back calls safeNavigate with a generated
 * pop action, while the button pops the nav controller directly. Each dialog is built fresh on
 * every tap and adds an observer to the fragment lifecycle that dismisses it on ON_DESTROY.
 * initListeners is empty, so all wiring depends on the base fragment calling initView.
 */
package pion.tech.magnifier2.framework.presentation.setting

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import pion.tech.magnifier2.BuildConfig
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.FragmentSettingBinding
import pion.tech.magnifier2.databinding.LayoutDialogIapSettingBinding
import pion.tech.magnifier2.databinding.LayoutDialogMoreAppBinding
import pion.tech.magnifier2.databinding.LayoutDialogPermissionBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.DialogUtils.showRateDialog
import pion.tech.magnifier2.util.hide
import pion.tech.magnifier2.util.openUrl
import pion.tech.magnifier2.util.setOnSafeClickListener
import pion.tech.magnifier2.util.setOnSafeTouchListener

class SettingFragment : BaseNavFragment<FragmentSettingBinding>(FragmentSettingBinding::inflate) {

    override fun initView(view: View) {
        // Passing this as the lifecycle owner ties the callback to the fragment, so it is removed
        // when the fragment is destroyed; true registers it enabled, so it takes system back
        // presses while the fragment is active.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
            safeNavigate(R.id.settingFragment, SettingFragmentDirections.actionHomePopBackStack())
        }

        // This does not go through safeNavigate, unlike the system back callback above.
        binding.btnBack.setOnSafeTouchListener {
            findNavController().popBackStack()
        }

        binding.btnLanguage.setOnSafeTouchListener {
            safeNavigate(R.id.settingFragment, R.id.action_settingFragment_to_languageFragment)
        }

        binding.btnPolicy.setOnSafeTouchListener {
            context?.openUrl("https://policy.example/privacy/")
        }

        binding.btnEmailFeedback.setOnSafeTouchListener {
            context?.showRateDialog(lifecycle)
        }

        binding.btnTelegram.setOnSafeTouchListener {
            context?.openUrl("https://community.example/join")
        }

        binding.btnDeveloper.setOnSafeTouchListener {
            context?.let {
                // A new Dialog and view are created on every tap, and no reference is kept in a
                // field, so nothing is shared between taps.
                val dialog = Dialog(it)
                // Inflating with a null parent means the root's layout params are not applied, and
                // the window size comes from setLayout below instead.
                val dialogView = LayoutInflater.from(it).inflate(R.layout.layout_dialog_more_app, null)
                dialog.setContentView(dialogView)
                // With cancelable off, back presses and outside touches do not close the dialog,
                // leaving the close button and the destroy observer as the dismiss paths in this
                // code.
                dialog.setCancelable(false)
                // The transparent window background lets the layout's own shape show, and the
                // bottom gravity with full width and height fills the window from the bottom edge.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.setGravity(Gravity.BOTTOM)
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val dialogBinding = LayoutDialogMoreAppBinding.bind(dialogView)
                // Close the dialog together with the fragment
                lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dialog.dismiss()
                    }
                })
                dialogBinding.btnClose.setOnSafeClickListener {
                    dialog.dismiss()
                }
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }

        binding.btnAdvertise.setOnSafeTouchListener {
            safeNavigate(R.id.settingFragment, SettingFragmentDirections.actionSettingFragmentToCreateAdsActionSheet())
        }

        binding.btnIapSetting.setOnSafeTouchListener {
            context?.let {
                // The steps match the developer dialog, with the in-app purchase settings layout
                // and its binding.
                val dialog = Dialog(it)
                val dialogView = LayoutInflater.from(it).inflate(R.layout.layout_dialog_iap_setting, null)
                dialog.setContentView(dialogView)
                dialog.setCancelable(false)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.setGravity(Gravity.BOTTOM)
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val dialogBinding = LayoutDialogIapSettingBinding.bind(dialogView)
                // Close the dialog together with the fragment
                lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dialog.dismiss()
                    }
                })
                dialogBinding.btnClose.setOnSafeClickListener {
                    dialog.dismiss()
                }
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }

        binding.btnPermission.setOnSafeTouchListener {
            context?.let {
                // The steps match the developer dialog, with the permission layout and its
                // binding.
                val dialog = Dialog(it)
                val dialogView = LayoutInflater.from(it).inflate(R.layout.layout_dialog_permission, null)
                dialog.setContentView(dialogView)
                dialog.setCancelable(false)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.setGravity(Gravity.BOTTOM)
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val dialogBinding = LayoutDialogPermissionBinding.bind(dialogView)
                // Close the dialog together with the fragment
                lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dialog.dismiss()
                    }
                })
                dialogBinding.btnClose.setOnSafeClickListener {
                    dialog.dismiss()
                }
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }

        // The inspector and both reset rows are hidden unconditionally, and no touch handlers are
        // attached to them.
        binding.btnOpenInspector.hide()
        binding.btnResetIap.hide()
        binding.btnResetGDPR.hide()

        // The localized label is followed by a space and the build's version name, for example
        // "<label> 1.2.7".
        binding.txvVersion.text = "${getString(R.string.version)} ${BuildConfig.VERSION_NAME}"
    }

    /**
     * Nothing is registered here, because initView already sets every listener.
     */
    override fun initListeners(view: View) {

    }
}
