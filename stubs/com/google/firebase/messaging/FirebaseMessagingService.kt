// Stand-in for Firebase Cloud Messaging's service base class (firebase-messaging is not served):
// the two handlers the app's service overrides; nothing delivers messages but a direct call.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
