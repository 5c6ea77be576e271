/*
 * Declares one callback, onClickText, taking no arguments and returning nothing.
 */
package pion.tech.magnifier2.framework.customview.viewinterface

interface EditTextWhenClickIntoTextListener {
    fun onClickText()
}
