/*
 * Runs the confirm action of the language screen for type 0, and one nav controller call for any
 * other type. Type 0 treats arriving from settings as the previous back stack entry matching one
 * destination id. It then compares the language the screen opened with against the selected one. A
 * changed language records an origin-specific flag and applies the new language through
 * MainActivity. An unchanged one navigates away by a route chosen by origin.
 */
package pion.tech.magnifier2.framework.presentation.language

import androidx.navigation.ActionOnlyNavDirections
import navigation.NavigationUtils
import pion.tech.magnifier2.framework.MainActivity
import prefs.AppNavigator

class LanguageNavigationAction(
    private val type: Int,
    private val fragment: LanguageFragment
) : Function0<Unit> {

    override fun invoke() {
        when (type) {
            0 -> {
                val previousEntry = fragment.navController.j()
                // runCatching discards any exception from the block, so a failed write or
                // navigation leaves the screen in place without crashing.
                runCatching {
                    val isFromSetting = previousEntry?.b?.h == 2131362680
                    if (fragment.initialLanguage != fragment.selectedLanguage) {
                        if (isFromSetting) {
                            AppNavigator.editor.putBoolean("isJustChangeLanguageFromSetting", true).commit()
                        } else {
                            AppNavigator.editor.putBoolean("isJustChangeLanguageFromSplash", true).commit()
                        }
                        // The language is applied only while the fragment still has an activity.
                        if ((fragment.activity as MainActivity?) != null) {
                            MainActivity.setAppLanguage(fragment.selectedLanguage)
                        }
                    } else {
                        if (isFromSetting) {
                            AppNavigator.editor.putBoolean("isJustChangeLanguageFromSetting", true).commit()
                            NavigationUtils.findNavController(fragment).p(2131362699, false)
                        } else {
                            fragment.safeNavigate(2131362246, ActionOnlyNavDirections(2131361870))
                        }
                    }
                }
            }

            else -> {
                NavigationUtils.findNavController(fragment).o()
            }
        }
    }

}
