package app.ads3

import app.ui.network.AdConfigRegistry
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/** Small callbacks of several kinds, picked by [kind]. */
class ActionHandler(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(action: Any?) {
        // Each kind expects its own argument type. Kind 0 takes a nullable Boolean, and kind 1
        // throws ClassCastException on anything but a Builder.
        when (kind) {
            0 -> AdConfigRegistry.lastStatus = action as Boolean?
            // Remote config settings: one hour between fetches
            1 -> (action as FirebaseRemoteConfigSettings.Builder).a = 3600L
            // Bundle: nothing to do
            2 -> {}
            // Back press callback: nothing to do
            3 -> {}
            // String: nothing to do
            4 -> {}
            // Back press callback: nothing to do
            else -> {}
        }
    }
}
