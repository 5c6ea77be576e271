/*
 * Turns Firebase Cloud Messaging pushes into a system notification that opens MainActivity, and
 * logs each new registration token. onMessageReceived reads the notification payload, and builds
 * one notification on a fixed channel only when both its title and body are non-empty. On Android
 * O and later it creates that channel first. onNewToken passes the token to
 * sendRegistrationTokenToServer, which only writes it to the log, and no state is kept between
 * calls.
 */
package pion.tech.magnifier2.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            val title = remoteMessage.notification!!.title
            Log.d(TAG, "Message Notification title: $title")
            val body = remoteMessage.notification!!.body
            Log.d(TAG, "Message Notification body: $body")
            if (title != null && title.isNotEmpty() && body != null && body.isNotEmpty()) {
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TOP reuses a MainActivity already in the task and closes the activities
                // above it, rather than stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Request code 0 with the same intent yields the same PendingIntent for every
                // message; FLAG_IMMUTABLE stops the system from filling in its extras.
                val pendingIntent = PendingIntent.getActivity(
                    this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                // The builder and the NotificationChannel below must share this id, or on Android
                // O and later the notification has no channel to post to.
                val channelId = "co.piontech.digital.magnifierapp.magnifyingglass.loupe"
                val defaultSoundUri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val notificationBuilder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_noti)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                // Since android Oreo, notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(
                        channelId,
                        getString(R.string.notification_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    // Creating a channel that already exists with the same settings leaves it as
                    // it is, so this call can run on every message.
                    notificationManager.createNotificationChannel(channel)
                }
                // The fixed id 1 means each new message replaces the notification left from the
                // previous one instead of adding another.
                notificationManager.notify(1 /* ID of notification */, notificationBuilder.build())
            }
        }
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        sendRegistrationTokenToServer(token)
    }

    /**
     * Accepts a nullable token but only logs it; nothing leaves the device here.
     */
    private fun sendRegistrationTokenToServer(token: String?) {
        Log.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
