/*
 * Routes a result from the list screen by a mode fixed at construction: mode 0 takes the argument
 * as a scan id and opens that scan's result screen, and any other mode pops back past the list
 * screen.
 */
package pion.tech.magnifier2.framework.presentation.listscanned

import adsinterstitial.AdsLoadHelper
import pion.tech.magnifier2.R

class ListScannedCallback(
    private val fragment: ListScannedFragment,
    private val type: Int,
) : (Any) -> Unit {
    override fun invoke(parameter: Any) {
        when (type) {

            0 -> {
                // The cast throws ClassCastException if mode 0 receives anything other than a
                // Long.
                val id = parameter as Long
                AdsLoadHelper.findNavController(fragment)
                    .navigate(
                        ListScannedDirections.actionListScannedToResultScan(
                            id
                        )
                    )
            }
            else -> {
                fragment.safePopBackStack(R.id.list_scanned_fragment)
            }

        }

    }
}
