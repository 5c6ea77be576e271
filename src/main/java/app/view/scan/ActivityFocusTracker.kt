package app.view.scan

import android.app.Activity
import com.facebook.appevents.internal.AppEventUtility
import errors.ErrorReporter

object ActivityFocusTracker {
    @JvmField
    var enabled = false

    /**
     * Lưu giá trị cho khóa đã cho vào [map], được chuẩn hóa theo quy tắc của khóa đó
     */
    @JvmStatic
    fun putNormalized(map: HashMap<String, String>, key: String, value: String) {
        // r3 becomes "m" for values starting with "m", "b" or "ge", and "f" otherwise. r4 and r5
        // keep only lowercase a to z, so "Ab-1c" becomes "bc". r6 keeps the part before the first
        // '-', so "a-b-c" becomes "a". Other keys are stored unchanged.
        when (key) {
            "r3" -> map["r3"] =
                when {
                    // nam
                    value.startsWith("m") -> "m"
                    value.startsWith("b") -> "m"
                    value.startsWith("ge") -> "m"
                    // nu
                    else -> "f"
                }
            // Bỏ qua các ký tự không phải chữ cái
            "r4" -> map["r4"] = value.replace("[^a-z]+".toRegex(), "")
            "r5" -> map["r5"] = value.replace("[^a-z]+".toRegex(), "")
            // Chỉ giữ phần trước dấu '-'
            "r6" -> map["r6"] = if (value.contains("-")) value.split("-".toRegex())[0] else value
            else -> map[key] = value // lưu giá trị gốc trong mọi trường hợp khác
        }
    }

    /**
     * Đính kèm một ActivityFocusListener vào một hoạt động
     */
    @JvmStatic
    fun attachFocusListener(activity: Activity) {
        // Listeners are keyed by the activity's hash code, so repeated calls for one activity
        // reuse one listener.
        val activityHash = activity.hashCode()
        var observers: MutableMap<Int, ActivityFocusListener>? = null
        if (!ErrorReporter.isCrashing(ActivityFocusListener::class.java)) {
            try {
                observers = ActivityFocusListener.observers
            } catch (e: Throwable) {
                ErrorReporter.handleThrowable(ActivityFocusListener::class.java, e)
            }
        }
        val listener = observers!!.getOrPut(activityHash) {
            ActivityFocusListener(activity)
        }
        if (!ErrorReporter.isCrashing(ActivityFocusListener::class.java)) {
            try {
                // Registration errors are reported against this listener instance. Lookup errors
                // are reported against the class.
                if (!ErrorReporter.isCrashing(listener)) {
                    try {
                        // Chỉ đăng ký một lần cho mỗi listener
                        if (!listener.isTracking.getAndSet(true)) {
                            val rootView = AppEventUtility.getRootView(listener.activityRef.get())
                            if (rootView != null) {
                                val viewTreeObserver = rootView.viewTreeObserver
                                // Adding a listener to a ViewTreeObserver that is no longer alive
                                // throws, so that case is skipped.
                                if (viewTreeObserver.isAlive) {
                                    viewTreeObserver.addOnGlobalFocusChangeListener(listener)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        ErrorReporter.handleThrowable(listener, e)
                    }
                }
            } catch (e: Throwable) {
                ErrorReporter.handleThrowable(ActivityFocusListener::class.java, e)
            }
        }
    }
}
