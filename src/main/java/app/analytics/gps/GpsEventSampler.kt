package app.analytics.gps

import android.content.Context
import android.os.Bundle
import app.ads5.AdEventBridge
import kotlin.random.Random

class GpsEventSampler(context: Context) {

    @JvmField
    val logger = AdEventBridge(context, 22)

    fun logGpsEvent(bundle: Bundle?, event: String?) {
        // Logs only in a sampled process, and only for non-null event names containing "gps".
        if (isSampled && event != null && event.contains("gps")) {
            logger.logEvent(bundle, event)
        }
    }

    /**
     * isSampled is drawn once per process when the class loads, so a process logs every gps event
     * or none. About 1 in 10,000 processes log them.
     */
    companion object {
        // Only a small random share of instances logs these events
        @JvmField
        val isSampled =
            Random.nextDouble() <= 0.0001
    }
}
