/*
 * Robolectric tests feed onMessageReceived with RemoteMessages built the way FCM delivers
 * notification messages, then read what the shadow NotificationManager holds. One service and one
 * manager serve each test.
 */
package pion.tech.magnifier2.service

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pion.tech.magnifier2.framework.MainActivity

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    private val manager = service.getSystemService(NotificationManager::class.java)!!

    // As FCM delivers it: a notification message carries "gcm.n.e" = "1" beside its title and body.
    private fun message(title: String?, body: String?) = RemoteMessage(Bundle().apply {
        putString("from", "sender")
        if (title != null || body != null) putString("gcm.n.e", "1")
        title?.let { putString("gcm.notification.title", it) }
        body?.let { putString("gcm.notification.body", it) }
    })

    @Test
    fun eachMessageWithTitleAndBodyShowsNotificationThatOpensMainActivity() {
        for ((title, body) in listOf("Hello" to "World", "Sale" to "Today only")) {
            service.onMessageReceived(message(title, body))

            // On the second pass, single() requires the second message to take the place of the
            // first rather than add a notification beside it.
            val notification = shadowOf(manager).allNotifications.single()
            assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE))
            assertEquals(body, notification.extras.getString(Notification.EXTRA_TEXT))
            // The tap intent targets MainActivity, and the notification is posted on a channel
            // named "Messages".
            assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
            assertEquals("Messages", manager.getNotificationChannel(notification.channelId).name)
        }
    }

    @Test
    fun noNotificationPartOrAnEmptyTitleOrBodyShowsNone() {
        service.onMessageReceived(message(null, null))
        // An empty title or an empty body shows nothing, the same as a missing part.
        service.onMessageReceived(message("", "World"))
        service.onMessageReceived(message("Hello", ""))

        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
