// Stand-in for Firebase Cloud Messaging's message (firebase-messaging is not served), built from
// the Bundle FCM delivers: "from", "gcm.notification.title", "gcm.notification.body".
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(bundle: Bundle) {
    val from: String? = bundle.getString("from")

    val notification: Notification? = bundle.getString("gcm.notification.title").let { title ->
        val body = bundle.getString("gcm.notification.body")
        if (title == null && body == null) null else Notification(title, body)
    }

    class Notification(val title: String?, val body: String?)
}
