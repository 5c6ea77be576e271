/*
 * Opens the choose-version screen by navigating straight to its graph destination. It checks that
 * the price box toggles with the two version buttons and that back shows the exit dialog. It then
 * checks that the dialog's cancel, followed by the screen's cancel button, lands on home.
 */
package pion.tech.magnifier2.framework.presentation.chooseversion

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.framework.presentation.language.click
import pion.tech.magnifier2.framework.presentation.language.find
import pion.tech.magnifier2.framework.presentation.language.nav
import pion.tech.magnifier2.framework.presentation.language.screen
import pion.tech.magnifier2.framework.presentation.language.startApp

@RunWith(RobolectricTestRunner::class)
class ChooseVersionFragmentTest {
    @Test
    fun togglesTheVersionBackAsksToExitAndCancelGoesHome() {
        val activity = startApp()
        // nothing in the app opens it: the graph destination is opened directly
        activity.nav.navigate(R.id.chooseVersionFragment)
        idle(1000)
        // The price box is found as the parent of textView6, so a layout change that moves that
        // view breaks this lookup.
        val priceBox = activity.find<View>(R.id.textView6).parent as View
        assertEquals(View.GONE, priceBox.visibility)
        activity.click(R.id.btnNoAdVersion)
        // Choosing the version without ads shows the price; choosing the one with ads hides it
        // again.
        assertEquals(View.VISIBLE, priceBox.visibility)
        activity.click(R.id.btnIncludeAdsVersion)
        assertEquals(View.GONE, priceBox.visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        // Gives the back press time to post and show its dialog.
        idle(1000)
        val exitDialog = ShadowDialog.getLatestDialog()
        assertTrue(exitDialog.isShowing)
        // Dismisses the exit dialog through its own cancel button; the screen's cancel button,
        // which has the same ID, is clicked next.
        exitDialog.findViewById<View>(R.id.btnCancel)!!.performClick()
        idle(1000)
        activity.click(R.id.btnCancel)
        // Once the screen's cancel button is clicked, the app must land on home.
        assertEquals(R.id.homeFragment, activity.screen)
    }
}
