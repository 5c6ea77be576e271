/*
 * Keeps a set of event names flagged as deprecated and a list of per-event deprecated-parameter
 * rules, both rebuilt from a JSON rules string in app settings by loadDeprecatedEvents.
 * filterDeprecatedEvents drops flagged events from a batch in place. The filter acts only after
 * filterEnabled is set true, and it starts false. Both methods return early when ErrorReporter
 * reports this class disabled.
 */
package app.events.deprecated

import app.crashguard.ErrorReporter
import com.facebook.appevents.AppEvent
import com.facebook.internal.G_2
import com.facebook.internal.x_2
import com.facebook.u_2
import org.json.JSONObject

object DeprecatedEventFilter {

    @JvmField
    val deprecatedEvents: ArrayList<DeprecatedEvent> = ArrayList()

    @JvmField
    val deprecatedEventNames: HashSet<String> = HashSet()

    @JvmField
    var filterEnabled = false

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (ErrorReporter.isDisabled(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!filterEnabled) {
                return
            }
            // Removing through the iterator avoids ConcurrentModificationException; e.g. with
            // names {"a"}, the batch [a, b, a] becomes [b].
            events.iterator().apply {
                while (hasNext()) {
                    val event = next()
                    if (deprecatedEventNames.contains(event.name)) {
                        remove()
                    }
                }
            }
        } catch (e: Throwable) {
            ErrorReporter.handle(DeprecatedEventFilter::class.java, e)
        }
    }

    /**
     * Synchronized so that two loads cannot interleave the clear and refill of the two rule sets.
     */
    @Synchronized
    fun loadDeprecatedEvents() {
        if (ErrorReporter.isDisabled(this)) {
            return
        }
        try {
            val appSettings =
                x_2.k(
                    u_2.b(),
                    false
                ) ?: return

            val rules = appSettings.l
            if (!rules.isNullOrEmpty()) {
                val jsonObject = JSONObject(rules)
                // Clearing happens only after the JSON parses, so a malformed, null or empty rules
                // string leaves the earlier rules in place.
                deprecatedEvents.clear()
                deprecatedEventNames.clear()
                for (key in jsonObject.keys()) {
                    jsonObject.getJSONObject(key)?.let {
                        // An entry with is_deprecated_event true goes only to the name set; any
                        // other entry becomes a DeprecatedEvent whose parameter list starts empty.
                        if (it.optBoolean("is_deprecated_event")) {
                            deprecatedEventNames.add(key)
                        } else {
                            val deprecatedParamJson = it.optJSONArray("deprecated_param")
                            val deprecatedParams = ArrayList<String>()
                            val deprecatedEvent =
                                DeprecatedEvent().apply {
                                    eventName = key
                                    deprecateParams = deprecatedParams
                                }
                            deprecatedParamJson?.let { json ->
                                val list = G_2.g(json)
                                deprecatedEvent.deprecateParams = list
                            }
                            deprecatedEvents.add(deprecatedEvent)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        } catch (e: Throwable) {
            // Exceptions, including JSON parse errors, have already ended the load silently; only
            // other Throwables reach here.
            ErrorReporter.handle(this, e)
        }
    }
}
