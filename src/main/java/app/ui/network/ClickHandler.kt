/*
 * Serves several click targets through one listener class, with kind choosing how target is cast
 * and what runs. Each kind expects a target of a specific type, so a mismatched pair fails with
 * ClassCastException at click time.
 */
package app.ui.network

import android.app.Activity
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.facebook.appevents.internal.e_2
import com.facebook.internal.P_2
import com.facebook.login.g_2
import com.google.android.material.datepicker.m_2
import app.ads3.AdManager
import app.config.AdConfigChecker
import app.textfield.PasswordFieldState
import app.textfield.TextFieldState
import app.textfield.TouchTracker

class ClickHandler(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kind 0 verifies the string target, dismisses and clears the shared e_2.a, and
                // then, if e_2.b is set, passes its c, b and d fields to AdManager.show.
                AdConfigChecker.verify(target as String?)
                e_2.a?.dismiss()
                e_2.a = null

                e_2.b?.let {
                    AdManager.show(it.c as String?, it.b as List<*>?, it.d as Activity?)
                }
            }

            1 -> (target as P_2).cancel()
            2 -> (target as g_2).f()
            3 -> {
                (target as m_2).d()
                throw NullPointerException()
            }
            // A target whose editText is null does nothing, and update is not called either.
            4 -> (target as TextFieldState).editText?.let {
                it.text?.clear()
                (target as TextFieldState).update()
            }

            5 -> (target as TouchTracker).onClick()
            else -> {
                val fieldState = (target as PasswordFieldState)
                val textView = fieldState.textView
                if (textView != null) {
                    // The caret position is read before the transformation method changes and set
                    // back after it, so the toggle leaves the caret in place; a negative
                    // selectionEnd is not restored.
                    val selection = textView.selectionEnd
                    if (textView.transformationMethod is PasswordTransformationMethod) {
                        textView.transformationMethod = null
                    } else {
                        textView.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    if (selection >= 0) textView.setSelection(selection)

                    fieldState.update()
                }
            }

        }
    }
}
