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
import navigator.AppNavigator
import pion.tech.magnifier2.R
import app.ui.binding.FragmentSettingBinding
import pion.tech.magnifier2.databinding.LayoutDialogIapSettingBinding
import pion.tech.magnifier2.databinding.LayoutDialogMoreAppBinding
import pion.tech.magnifier2.databinding.LayoutDialogPermissionBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.AppUtils

class SettingFragment : BaseNavFragment<FragmentSettingBinding>(FragmentSettingBinding::inflate) {

    override fun initView(view: View) {
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed. System back goes through safeNavigate with a pop action, while
        // btnBack pops the back stack directly.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
            safeNavigate(R.id.settingFragment, SettingFragmentDirections.actionHomePopBackStack())
        }

        AppUtils.addOnSafeTouchClickListener(binding.btnBack) {
            findNavController().popBackStack()
        }

        AppUtils.addOnSafeTouchClickListener(binding.btnLanguage) {
            safeNavigate(R.id.settingFragment, R.id.action_settingFragment_to_languageFragment)
        }

        AppUtils.addOnSafeTouchClickListener(binding.btnPolicy) {
            // context is null once the fragment is detached, and the tap is then ignored.
            context?.let {
                AppUtils.openUrl(
                    it, "https://policy.example/privacy/"
                )
            }
        }

        AppUtils.addOnSafeTouchClickListener(binding.btnEmailFeedback) {
            context?.let {
                // Create the shared navigator on first use so the non-null assertion below holds.
                if (AppNavigator.instance == null) {
                    AppNavigator.instance = AppNavigator()
                }
                val appNavigator = AppNavigator.instance!!
                appNavigator.navigate(it, "Rate", {}, {}, lifecycle)
            }
        }

        AppUtils.addOnSafeTouchClickListener(binding.btnTelegram) {
            context?.let {
                AppUtils.openUrl(
                    it, "https://community.example/join"
                )
            }
        }

        AppUtils.addOnSafeTouchClickListener(binding.btnDeveloper) {
            context?.let {
                val dialog = Dialog(it)
                // Inflated without a parent, so the root's layout params are dropped. The window
                // size comes from setLayout below instead.
                val dialogView = LayoutInflater.from(it).inflate(R.layout.layout_dialog_more_app, null)
                dialog.setContentView(dialogView)
                // Not cancelable, so back presses and outside taps leave it open. Only btnClose or
                // the fragment's ON_DESTROY observer dismisses it.
                dialog.setCancelable(false)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.setGravity(Gravity.BOTTOM)
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val dialogConfirmBinding = LayoutDialogMoreAppBinding.bind(dialogView)
                // Close the dialog together with the fragment
                lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dialog.dismiss()
                    }
                })
                AppUtils.addOnSafeClickListener(dialogConfirmBinding.btnClose) {
                    dialog.dismiss()
                }
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }

        AppUtils.addOnSafeTouchClickListener(binding.btnAdvertise) {
            safeNavigate(R.id.settingFragment, SettingFragmentDirections.actionSettingFragmentToCreateAdsActionSheet())
        }

        AppUtils.addOnSafeTouchClickListener(binding.btnIapSetting) {
            context?.let {
                val dialog = Dialog(it)
                val dialogView = LayoutInflater.from(it).inflate(R.layout.layout_dialog_iap_setting, null)
                dialog.setContentView(dialogView)
                dialog.setCancelable(false)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.setGravity(Gravity.BOTTOM)
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val dialogConfirmBinding = LayoutDialogIapSettingBinding.bind(dialogView)
                // Close the dialog together with the fragment
                lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dialog.dismiss()
                    }
                })
                AppUtils.addOnSafeClickListener(dialogConfirmBinding.btnClose) {
                    dialog.dismiss()
                }
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }

        AppUtils.addOnSafeTouchClickListener(binding.btnPermission) {
            context?.let {
                val dialog = Dialog(it)
                val dialogView = LayoutInflater.from(it).inflate(R.layout.layout_dialog_permission, null)
                dialog.setContentView(dialogView)
                dialog.setCancelable(false)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.setGravity(Gravity.BOTTOM)
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val dialogConfirmBinding = LayoutDialogPermissionBinding.bind(dialogView)
                // Close the dialog together with the fragment
                lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dialog.dismiss()
                    }
                })
                AppUtils.addOnSafeClickListener(dialogConfirmBinding.btnClose) {
                    dialog.dismiss()
                }
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }

        // These three entries are always hidden on this screen, whatever the layout declares.
        AppUtils.hide(binding.btnOpenInspector)
        AppUtils.hide(binding.btnResetIap)
        AppUtils.hide(binding.btnResetGDPR)

        // The localized label is followed by a space and a hard-coded number, for example "<label>
        // 1.3.2". The number is not read from the build, so it must be edited by hand.
        binding.tvAppVersion.text = "${getString(R.string.version)} 1.3.2"
    }

    /**
     * Empty because every listener is attached in initView.
     */
    override fun initListeners(view: View) {

    }
}
