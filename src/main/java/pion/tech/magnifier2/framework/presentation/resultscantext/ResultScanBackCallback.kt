/*
 * Adapts a back press into a plain function call: it ignores the callback it receives and passes
 * the result fragment to c_2.j.
 */
package pion.tech.magnifier2.framework.presentation.resultscantext

import androidx.activity.OnBackPressedCallback
import com.bumptech.glide.c_2

class ResultScanBackCallback(private val fragment: ResultScanFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        c_2.j(fragment)
    }
}
