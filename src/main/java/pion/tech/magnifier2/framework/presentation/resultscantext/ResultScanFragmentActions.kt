/*
 * Runs the click and navigation actions of the scan result screen, with the constructor index
 * selecting the action. Most actions read or change state held in the fragment's view model, such
 * as the loaded TextScanned, the toggle state and deletion. Index 5 shows an interstitial and
 * passes a new instance with index 7 as the next action. Index 7 has no branch of its own, so it
 * reaches else and pops the back stack, as index 2 does.
 */
package pion.tech.magnifier2.framework.presentation.resultscantext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import adsinterstitial.showLoadedInterstitial
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.c_2
import com.example.libiap.ProductActionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.N_2
import kotlinx.coroutines.launch
import pion.tech.magnifier2.R
import pion.tech.magnifier2.database.entities.TextScanned

class ResultScanFragmentActions(private val fragment: ResultScanFragment, val index: Int) :
    () -> Unit {
    override fun invoke() {
        when (index) {
            //Delete Scan
            0 -> {
                // Deletion runs in a new scope built from N_2.b, and this method returns without
                // waiting for it.
                CoroutineScope(N_2.b).launch { fragment.viewModel.deleteTextScanned() }
            }
            //Copy scan text
            1 -> {
                // With no attached context, nothing is copied and no toast appears.
                fragment.context?.let {
                    try {
                        // If no scan has loaded, the !! below throws. The catch turns that into
                        // the "Copy error" toast, just as a failure of the clipboard call would.
                        val textScanned = fragment.viewModel.textScanned.value as TextScanned?
                        val clipBoard = it.getSystemService(Context.CLIPBOARD_SERVICE)
                                as ClipboardManager
                        val clipData = ClipData.newPlainText("text scanned", textScanned!!.text)
                        clipBoard.setPrimaryClip(clipData)
                        Toast.makeText(
                            it,
                            "Coppied",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } catch (e: Exception) {
                        Toast.makeText(
                            fragment.context,
                            "Copy error",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }

            }
            3 -> {
                // Flips the current value, which must be a non-null Boolean, or the cast throws.
                fragment.viewModel.toggleState.j(!(fragment.viewModel.toggleState.value as Boolean))
            }
            4 -> {
                // Performs the same call as ResultScanBackCallback.
                c_2.j(fragment)
            }
            5 -> {
                // After the ad, or straight away if none is shown,
                // ResultScanFragmentActions(fragment, 7) runs and pops back to the previous
                // screen. ProductActionCallback(20) is what the ad failure path receives.
                fragment.showLoadedInterstitial(
                    "Scanresult-photo-rescan",
                    "Scantext-1ID_interstitial",
                    navOrBackId = R.id.resultScanFragment,
                    showLoading = true,
                    delayMillis = 500L,
                    onNextAction = ResultScanFragmentActions(fragment, 7),
                    onAdFailed = ProductActionCallback(20)
                )
            }
            6 -> {
                // Sharing happens only once a scan has loaded, and a null value does nothing.
                val textScanned = fragment.viewModel.textScanned.value as TextScanned?
                if (textScanned != null) {
                    val sharingIntent = Intent()
                    sharingIntent.action = Intent.ACTION_SEND
                    sharingIntent.putExtra(
                        Intent.EXTRA_TEXT, textScanned.text
                    )
                    sharingIntent.type = "text/plain"
                    // A null chooser title leaves the system chooser with its default heading.
                    fragment.startActivity(Intent.createChooser(sharingIntent, null))
                }

            }
            2 -> {
               fragment.findNavController().popBackStack()
            }
            else -> {
                fragment.findNavController().popBackStack()
            }
        }
    }
}
