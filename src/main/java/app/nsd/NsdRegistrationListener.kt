/*
 * Reports listenerId through NsdErrorReporter when registration fails or the registered service
 * name differs from serviceName. Both unregistration callbacks do nothing.
 */
package app.nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

class NsdRegistrationListener(
    val serviceName: String,
    val listenerId: String,
) : NsdManager.RegistrationListener {
    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        NsdErrorReporter.report(listenerId)
    }

    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
    }

    /**
     * The comparison is an exact, case-sensitive String equality.
     */
    override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
        if (serviceName != serviceInfo.serviceName) {
            // NSD has renamed the service name to avoid conflict
            NsdErrorReporter.report(listenerId)
        }
    }

    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
    }
}
