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
import pion.tech.magnifier2.util.DialogUtils.showConfirmDialog
import pion.tech.magnifier2.util.DialogUtils.showExitDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    @Test
    fun exitDialogCancelAndExit() {
        val fragment = hostAt()
        val calls = mutableListOf<String>()
        repeat(2) { i ->
            fragment.requireContext().showExitDialog(fragment, fragment.lifecycle, { calls += "cancel" }) { calls += "exit" }
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<TextView>(if (i == 0) R.id.btnCancel else R.id.btnExit)!!.performClick()
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf("cancel", "exit"), calls)
    }

    @Test
    fun confirmDialogShowsItsTextsAndApplies() {
        val fragment = hostAt()
        var applied = 0
        fragment.requireContext().showConfirmDialog(fragment.lifecycle, "Exit", "Your draw will be deleted", "OK", "Cancel", { applied++ }, {})
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Your draw will be deleted", dialog.findViewById<TextView>(R.id.tvBody)!!.text.toString())
        dialog.findViewById<TextView>(R.id.btnApply)!!.performClick()
        assertEquals(1, applied)
        assertFalse(dialog.isShowing)
    }
}
