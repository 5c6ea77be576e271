/*
 * Handles two unrelated two-argument events, chosen by the constructor's mode: mode 0 opens an
 * overflow menu for one scanned text on the list screen, and any other mode decides how the splash
 * screen continues. In mode 0, item ids picked from the popup go to a TextScannedMenuAction, and
 * the menu is shown through a MenuPopupHelper whose lifetime is tied to the fragment lifecycle.
 * The host must be the fragment type that each branch casts to, or the cast throws.
 */
package pion.tech.magnifier2.framework.presentation.listscanned

import android.view.Gravity
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import app.ads3.AdManager
import app.ui.network.ConsentResultCallback
import com.google.android.ump.UserMessagingPlatform
import pion.tech.magnifier2.R
import pion.tech.magnifier2.database.entities.TextScanned
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.splash.SplashAction
import pion.tech.magnifier2.framework.presentation.splash.SplashErrorHandler
import pion.tech.magnifier2.framework.presentation.splash.SplashFragment
import pion.tech.magnifier2.util.DismissOnPauseObserver

class ListScannedOptionHandler(
    private val host: BaseNavFragment,
    private val type: Int,
) : (Any, Any) -> Unit {
    override fun invoke(parameter1: Any, parameter2: Any) {
        when (type) {
            0 -> {
                val view = parameter1 as View
                val textScanned = parameter2 as TextScanned

                val fragment = host as ListScannedFragment
                // A detached fragment returns here quietly, so no menu appears.
                val context = fragment.context ?: return
                val lifecycle = fragment.lifecycle

                val action = TextScannedMenuAction(
                    fragment, textScanned
                )

                val popup = PopupMenu(
                    context, view, Gravity.END, 0,
                    R.style.PopupMenuTheme
                )

                popup.inflate(R.menu.more_option_scan)

                popup.setOnMenuItemClickListener { item ->
                    action(item.itemId)
                    // Returning true marks the click as handled.
                    true
                }

                // The helper shows the popup's own menu object, so the listener set on the popup
                // above still receives item clicks.
                val menu = popup.menu as MenuBuilder
                val menuHelper = MenuPopupHelper(context, menu, view)

                // The helper goes to a lifecycle observer before it is shown, so the observer can
                // act on the open menu.
                lifecycle.addObserver(DismissOnPauseObserver(menuHelper, 0))

                menuHelper.show()
            }
            else -> {
                val isFirstLanguage = parameter1 as Boolean
                val isFirstOnboarding = parameter2 as Boolean

                val fragment = host as SplashFragment

                // When this is not the first language pass, splash starts at once; otherwise
                // consent is resolved first, and SplashAction or SplashErrorHandler in mode 1
                // continue from the result.
                if (!isFirstLanguage) {
                    SplashFragment.startSplash(fragment)
                } else {
                    val adManager = AdManager.getInstance()
                    val onConsentDone = SplashAction(fragment, 1)
                    val onConsentError = SplashErrorHandler(fragment, 1)
                    // The consent form is attached to the activity held by AdManager, not to the
                    // fragment.
                    val activity = adManager.activity

                    // Shows the consent form only when ads cannot be requested yet
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        ConsentResultCallback(onConsentError, onConsentDone, 1)
                    )
                }
            }
        }
    }
}
