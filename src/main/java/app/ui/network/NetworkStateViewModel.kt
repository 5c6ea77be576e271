/*
 * Watches the default network through a NetworkStateCallback created in f and unregistered in g.
 * context must be set before f runs, because that lateinit property is read there.
 */
package app.ui.network

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.K_2
import app.connectivity.NetworkStateCallback

class NetworkStateViewModel : K_2<Boolean>() {
    lateinit var context: Context
    private lateinit var connectivityManagerCallback: ConnectivityManager.NetworkCallback

    override fun f() {
        // h(false) is called before registering, and if registration throws, h(true) follows.
        h(false)
        connectivityManagerCallback = NetworkStateCallback(this, 1)
        val manager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        try {
            manager.unregisterNetworkCallback(connectivityManagerCallback)
        } catch (ignore: Exception) {
        }

        try {
            manager.registerDefaultNetworkCallback(connectivityManagerCallback)
        } catch (e: Exception) {
            h(true)
        }
    }

    override fun g() {
        try {
            val connectivityManager: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // If f never ran, reading the uninitialized callback throws, and the catch absorbs it
            // like any other unregister failure.
            connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
        } catch (ignore: Exception) {
        }
    }

}
