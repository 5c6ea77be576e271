/*
 * Implements OnInitializationCompleteListener with an empty callback, so the initialization status
 * passed in is ignored.
 */
package app.ads3

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdsInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // NoOp
    }
}
