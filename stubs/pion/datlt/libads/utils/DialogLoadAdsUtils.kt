// Stand-in for the ad library's loading-ad dialog (pion.datlt.libads is not served): no ad
// loads, so there is nothing to wait for and no dialog is shown.
package pion.datlt.libads.utils

import android.app.Activity

class DialogLoadAdsUtils private constructor() {
    fun showDialogLoadingAds(activity: Activity?, isScreenType: Boolean = true) {}

    fun hideDialogLoadingAds(delay: Long = 0) {}

    companion object {
        private val shared = DialogLoadAdsUtils()

        fun getInstance() = shared
    }
}
