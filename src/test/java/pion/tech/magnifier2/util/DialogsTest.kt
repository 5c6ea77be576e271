/*
 * Robolectric test that opens the exit dialog on a hosted fragment, presses its exit button and
 * checks that the exit callback ran exactly once and the dialog is no longer showing.
 */
package pion.tech.magnifier2.util

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.common.hostAt
import pion.tech.magnifier2.util.DialogUtils.showExitDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /** The screens' exit ends the process (exitProcess), so the exit button is pressed here with a callback of the test's. */
    @Test
    fun exitDialogExitRunsOnExitAndCloses() {
        val fragment = hostAt()
        var exits = 0
        fragment.requireContext().showExitDialog(fragment, fragment.lifecycle, {}) { exits++ }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.btnExit)!!.performClick()
        // Exactly one count shows the click reached the callback once, not zero or twice.
        assertEquals(1, exits)
        assertFalse(dialog.isShowing)
    }
}
