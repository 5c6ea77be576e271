/*
 * Runs one fixed job per instance: the taskId given to the constructor picks a branch of run(),
 * and each id is a separate task. Several branches only reset shared state on AdManager or
 * LoadingDialogManager. For example, ids 0 and 21 clear the isResumeAdShowing and blockResumeAd
 * flags that ResumeAdsObserver checks before it shows a resume ad. Many other branches wrap their
 * work in CrashGuard: they skip it when CrashGuard.isCrashing reports the guarded class, and pass
 * any Throwable to CrashGuard.handleThrowable so it does not leave run(). Every id not listed,
 * including negative ones, falls through to the ActivityManager check.
 */
package app.ads3

import android.app.ActivityManager
import android.content.Context
import android.preference.PreferenceManager
import app.anr.AnrChecker
import app.callbacks.LoggerSettings
import app.crashguard.CrashGuard
import app.eventrules.EventRules
import app.eventrules.EventRulesManager
import app.eventstore.EventCollection
import app.models.ModelLoader
import app.purchases.BillingReflection
import app.purchases.PurchaseMonitor
import app.purchases.PurchaseTracker
import app.suggestions.EventSuggestions
import app.ui.network.LoadingDialogManager
import com.appsflyer.internal.AFj1vSDK
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.FlushReason
import com.facebook.appevents.internal.l_2
import com.facebook.appevents.internal.n_2
import com.facebook.internal.A_2
import com.facebook.internal.B_2
import com.facebook.internal.FeatureManager
import com.facebook.internal.s_2
import com.facebook.internal.x_2
import com.ironsource.xr
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/** Runs one of several background tasks, picked by [taskId]. */
class TaskRunner @JvmOverloads constructor(
    private val taskId: Int
) : Runnable {
    override fun run() {
        when (taskId) {
            // Until this runs after a resume ad starts, every ON_START in ResumeAdsObserver skips
            // showing.
            0 -> AdManager.isResumeAdShowing = false
            1 -> {
                // Creates the LoadingDialogManager instance on first use, so scheduleDismiss
                // always has a non-null target; the 500 is passed through unchanged.
                if (LoadingDialogManager.instance == null) {
                    LoadingDialogManager.instance = LoadingDialogManager()
                }
                LoadingDialogManager.instance!!.scheduleDismiss(500)
            }
            2 -> {
                try {
                    // Dismissal is attempted only for a dialog that exists and is showing, and any
                    // Exception from it is ignored.
                    if (LoadingDialogManager.dialog != null && LoadingDialogManager.dialog!!.isShowing) LoadingDialogManager.dialog!!.dismiss()
                } catch (e: Exception) {
                    // NoOp
                }
                // Cleared outside the try, so the reference is dropped even when dismiss threw.
                LoadingDialogManager.dialog = null
            }
            3 -> {
                // nothing to do
            }
            4 -> {
                AFj1vSDK.e()
            }
            5 -> {
                com.facebook.appevents.c_2.a()
            }
            6 -> {
                if (!CrashGuard.isCrashing(com.facebook.appevents.h::class.java)) {
                    try {
                        // h.c is always cleared. The TIMER request to h.d is skipped only when
                        // flushBehavior() is EXPLICIT_ONLY.
                        com.facebook.appevents.h.c = null
                        if (LoggerSettings.flushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                            com.facebook.appevents.h.d(FlushReason.TIMER)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(com.facebook.appevents.h::class.java, e)
                    }
                }
            }
            7 -> {
                if (!CrashGuard.isCrashing(com.facebook.appevents.h::class.java)) {
                    try {
                        // The current h.a goes to i_2.o before a fresh EventCollection replaces
                        // it. If o throws, the replacement is skipped and h.a keeps its old
                        // contents.
                        com.facebook.appevents.i_2.o(com.facebook.appevents.h.a)
                        com.facebook.appevents.h.a = EventCollection()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(com.facebook.appevents.h::class.java, e)
                    }
                }
            }
            8 -> {
                // Gathering ids into a set calls x_2.k once per distinct application id. For
                // example, keys (tokenA, app1), (tokenB, app1) and (tokenA, app2) give two calls.
                val applicationIds = HashSet<String>()
                var keys: Set<AccessTokenAppIdPair>? = null
                if (!CrashGuard.isCrashing(com.facebook.appevents.h::class.java)) {
                    try {
                        keys = com.facebook.appevents.h.a.keySet()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(com.facebook.appevents.h::class.java, e)
                    }
                }
                // keys stays null when the guard is active or keySet() throws; orEmpty() turns
                // that into an empty loop, so no call is made.
                for (pair in keys.orEmpty()) {
                    applicationIds.add(pair.applicationId)
                }
                for (applicationId in applicationIds) {
                    x_2.k(applicationId, true)
                }
            }
            9 -> {
                PurchaseMonitor.start()
            }
            10 -> {
                // Saved session data is restored only while d_2.g is null, so a value already in
                // memory is never replaced.
                if (com.facebook.appevents.internal.d_2.g == null) {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(com.facebook.u_2.a())
                    val sessionStartTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L)
                    val sessionEndTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L)
                    val sessionId = preferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    var sessionInfo: l_2? = null
                    // All three values must be present. A zero start or end time, or a missing id,
                    // leaves sessionInfo null, and d_2.g stays null.
                    if (sessionStartTime != 0L && sessionEndTime != 0L && sessionId != null) {
                        val restored = l_2(sessionStartTime, sessionEndTime)
                        restored.a = preferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                        val sourcePreferences = PreferenceManager.getDefaultSharedPreferences(com.facebook.u_2.a())
                        var sourceInfo: n_2? = null
                        // Source info is attached only when the calling-package key exists;
                        // otherwise restored.f is set to null.
                        if (sourcePreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            val callingPackage = sourcePreferences.getString(
                                "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                                null
                            )
                            val openedByAppLink = sourcePreferences.getBoolean(
                                "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                                false
                            )
                            sourceInfo = n_2(callingPackage, openedByAppLink)
                        }
                        restored.f = sourceInfo
                        restored.d = System.currentTimeMillis()
                        // UUID.fromString throws IllegalArgumentException on a malformed stored
                        // id, and this branch has no catch around it.
                        restored.e = UUID.fromString(sessionId)
                        sessionInfo = restored
                    }
                    com.facebook.appevents.internal.d_2.g = sessionInfo
                }
            }
            11 -> {
                // B_2.c is read before the guard check. When the guard reports B_2 as crashing,
                // neither the listeners nor the reset run.
                val inProgress = B_2.c
                if (!CrashGuard.isCrashing(B_2::class.java)) {
                    try {
                        try {
                            // Each entry of B_2.b is cast to A_2 and called with true. A failed
                            // cast or a throwing listener ends the loop, passes through finally so
                            // the flag is still reset, and then reaches handleThrowable.
                            for (listener in B_2.b) {
                                (listener as A_2).a(true)
                            }
                        } finally {
                            inProgress.set(false)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(B_2::class.java, e)
                    }
                }
            }
            12 -> {
                xr.g()
            }
            13 -> {
                com.vungle.ads.j_2.b()
            }
            14 -> {
                if (!CrashGuard.isCrashing(EventRulesManager::class.java)) {
                    try {
                        val context = com.facebook.u_2.a()
                        val attributionIds = com.facebook.internal.g_2.a(context)
                        // Rules are loaded only when g_2.a returns null or its e flag is false.
                        // Otherwise this task leaves enabled unchanged.
                        if (attributionIds == null || !attributionIds.e) {
                            val rulesManager = EventRulesManager
                            // This nested guard checks the EventRulesManager object itself, while
                            // the outer guard checks its class.
                            if (!CrashGuard.isCrashing(rulesManager)) {
                                try {
                                    val settings = x_2.k(com.facebook.u_2.b(), false)
                                    if (settings != null) {
                                        val rulesFromServer = settings.j
                                        if (rulesFromServer != null) {
                                            try {
                                                // The list is cleared before the JSON is parsed, so
                                                // server rules replace the old ones. On a
                                                // JSONException the cleared entries are not restored
                                                // and the exception is dropped.
                                                EventRules.rules().clear()
                                                com.facebook.appevents.g_2.c(JSONObject(rulesFromServer))
                                            } catch (_: JSONException) {
                                            }
                                        }
                                    }
                                } catch (e: Throwable) {
                                    CrashGuard.handleThrowable(rulesManager, e)
                                }
                            }
                            // Reached even when settings or rules are null, or the inner block
                            // failed or was skipped by its guard, as long as the attribution check
                            // passed.
                            EventRulesManager.enabled = true
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(EventRulesManager::class.java, e)
                    }
                }
            }
            15 -> {
                val context = com.facebook.u_2.a()
                // Active in-app purchases are logged if there are any. Only an empty list leads to
                // the purchase-history fallback below.
                val inAppPurchases = BillingReflection.getInAppPurchases(context, PurchaseTracker.billingService)
                var purchases: ArrayList<String>? = inAppPurchases
                if (inAppPurchases.isEmpty()) {
                    val billingService = PurchaseTracker.billingService
                    var history: ArrayList<String>? = null
                    if (!CrashGuard.isCrashing(BillingReflection::class.java)) {
                        try {
                            val emptyHistory = ArrayList<String>()
                            // History is read only when a billing service exists, the
                            // IInAppBillingService class loads and it has getPurchaseHistory;
                            // otherwise an empty list is used. When the guard is active or a step
                            // throws, history stays null and null is what reaches logPurchases.
                            history = if (billingService != null) {
                                val serviceClass = BillingReflection.loadClass(
                                    context,
                                    "com.android.vending.billing.IInAppBillingService"
                                )
                                if (serviceClass != null && BillingReflection.findMethod(serviceClass, "getPurchaseHistory") != null) {
                                    BillingReflection.filterPurchases(BillingReflection.getPurchaseHistory(context, billingService))
                                } else {
                                    emptyHistory
                                }
                            } else {
                                emptyHistory
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(BillingReflection::class.java, e)
                        }
                    }
                    purchases = history
                }
                // The false flag is passed here and for branch 16's in-app list, while only the
                // "subs" list gets true.
                PurchaseTracker.logPurchases(context, purchases, false)
            }
            16 -> {
                val context = com.facebook.u_2.a()
                // In-app purchases are logged first, then subscriptions read with type "subs".
                // subscriptions stays null when the guard is active or the read throws.
                PurchaseTracker.logPurchases(
                    context,
                    BillingReflection.getInAppPurchases(context, PurchaseTracker.billingService),
                    false
                )
                val billingService = PurchaseTracker.billingService
                var subscriptions: ArrayList<String>? = null
                if (!CrashGuard.isCrashing(BillingReflection::class.java)) {
                    try {
                        subscriptions = BillingReflection.filterPurchases(
                            BillingReflection.getPurchases(context, "subs", billingService)
                        )
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(BillingReflection::class.java, e)
                    }
                }
                PurchaseTracker.logPurchases(context, subscriptions, true)
            }
            17 -> {
                // Within this guard an Exception is dropped without reaching CrashGuard, and only
                // other Throwables are reported.
                if (!CrashGuard.isCrashing(ModelLoader::class.java)) {
                    try {
                        // Models and their fetch time live in the MODEL_STORE preferences. A
                        // missing or empty "models" string becomes an empty JSONObject, and a
                        // missing timestamp reads as 0.
                        val preferences = com.facebook.u_2.a().getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        val stored = preferences.getString("models", null)
                        var models = if (!stored.isNullOrEmpty()) JSONObject(stored) else JSONObject()
                        val requestTimestamp = preferences.getLong("model_request_timestamp", 0L)
                        val modelRequestEnabled = s_2.b(FeatureManager.Feature.ModelRequest)
                        val loader = ModelLoader
                        // Stored models are reused for three days
                        var cacheValid = false
                        // The cache counts only if model requests are enabled, the stored set is
                        // non-empty and the timestamp is non-zero. For example, a timestamp
                        // 86400000 ms old gives 86400000 < 259200000, so no fetch is made.
                        if (modelRequestEnabled && models.length() != 0 && !CrashGuard.isCrashing(loader) && requestTimestamp != 0L) {
                            try {
                                cacheValid = System.currentTimeMillis() - requestTimestamp < 259200000L
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(loader, e)
                            }
                        }
                        if (!cacheValid) {
                            // A null from fetchModels() returns from run() at once, so stored
                            // models are neither applied nor overwritten and features stay off.
                            models = loader.fetchModels() ?: return
                            // Saving the fetched models with the current time restarts the reuse
                            // window for later runs.
                            preferences.edit().putString("models", models.toString())
                                .putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                        }
                        // applyModels runs before enableFeatures, so features are enabled only
                        // after the models have been applied without error.
                        loader.applyModels(models)
                        loader.enableFeatures()
                    } catch (_: Exception) {
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(ModelLoader::class.java, e)
                    }
                }
            }
            18 -> {
                if (!CrashGuard.isCrashing(ModelLoader::class.java)) {
                    try {
                        // Failures here are reported under ModelLoader::class.java, the same class
                        // this branch checks, not under EventSuggestions.
                        EventSuggestions.enable()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(ModelLoader::class.java, e)
                    }
                }
            }
            19 -> {
                if (!CrashGuard.isCrashing(ModelLoader::class.java)) {
                    try {
                        // The inner guard on c_2 catches and reports its own errors, so they never
                        // reach the outer ModelLoader catch.
                        if (!CrashGuard.isCrashing(com.facebook.appevents.integrity.c_2::class.java)) {
                            try {
                                // b is set to true before c is read, so b stays true even if the
                                // read of "FBSDKFeatureIntegritySample" throws.
                                com.facebook.appevents.integrity.c_2.b = true
                                com.facebook.appevents.integrity.c_2.c = com.facebook.internal.u_2.b(
                                    "FBSDKFeatureIntegritySample",
                                    com.facebook.u_2.b(),
                                    false
                                )
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(com.facebook.appevents.integrity.c_2::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(ModelLoader::class.java, e)
                    }
                }
            }
            20 -> {
                if (!CrashGuard.isCrashing(EventSuggestions::class.java)) {
                    try {
                        val initialized = EventSuggestions.initialized
                        if (!initialized.get()) {
                            // The flag is set before initialize() runs, so if initialize() throws
                            // the flag stays true and later runs of this task do not retry.
                            initialized.set(true)
                            EventSuggestions.initialize()
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(EventSuggestions::class.java, e)
                    }
                }
            }
            21 -> {
                // Clears the block that ResumeAdsObserver checks before it shows a resume ad.
                AdManager.blockResumeAd = false
            }
            else -> {
                // Reached for any taskId not matched above. Exceptions are dropped here, and only
                // other Throwables go to handleThrowable.
                if (!CrashGuard.isCrashing(AnrChecker::class.java)) {
                    try {
                        AnrChecker.check(com.facebook.u_2.a().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                    } catch (_: Exception) {
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(AnrChecker::class.java, e)
                    }
                }
            }
        }
    }
}
