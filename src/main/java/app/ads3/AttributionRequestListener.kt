/*
 * Implements AppsFlyerRequestListener with empty callbacks, so both request errors and request
 * successes are ignored.
 */
package app.ads3

import com.appsflyer.attribution.AppsFlyerRequestListener

class AttributionRequestListener : AppsFlyerRequestListener {
    override fun onError(errorCode: Int, errorDesc: String) {
        // NoOp
    }

    override fun onSuccess() {
        // NoOp
    }
}
