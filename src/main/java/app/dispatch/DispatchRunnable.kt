/*
 * Funnels many unrelated posted tasks through one Runnable. The constructor stores a kind code and
 * two untyped arguments, and run() switches on kind, casts first and second to the types that
 * branch expects, then does the work. Because the arguments are Any?, pairing a kind with
 * arguments of the wrong types fails with ClassCastException only when run() executes, not when
 * the task is built. Several branches lock the object they receive before changing its shared
 * state. Others store markers in SharedPreferences so that a one-time action is not repeated on
 * later runs.
 */
package app.dispatch

import transport.TransportImpl
import transport.TransportRuntime
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.util.Pair
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.j_2
import arguments.ArgumentWriter
import app.ads4.AdLifecycleCallbacks
import components.DeferredValue
import components.PendingResults
import crashshield.CrashShieldHandler
import futures.FutureHolder
import helpers.SdkHelpers
import inject.ResultListener
import inject.ResultValue
import logging.LogTags
import sending.EventSender
import settings.AppSettings
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.G_2
import com.facebook.H
import com.facebook.LoggingBehavior
import com.facebook.y_2
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLogger.FlushBehavior
import com.facebook.appevents.FlushReason
import com.facebook.appevents.internal.AppEventsLoggerUtility.GraphAPIActivityType
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.k_2
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.sdk.controller.v_2
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.VungleError
import java.io.Serializable
import java.util.Date
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.json.JSONException
import pion.tech.magnifier2.framework.MainActivity

// Runs one of several posted tasks, selected by kind; first and second are its arguments.
class DispatchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {

        // Dispatch is by exact kind value with no range check, so every value other than 0 through
        // 28 runs the else branch at the bottom.
        when (kind) {
            0 -> {
                val callback = first as FontRetrievalCallback
                val result = second as Typeface
                callback.onFontRetrieved(result)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val dv = first as DeferredValue<Any?>
                @Suppress("UNCHECKED_CAST")
                val value = second as ResultValue<Any?>

                // A value other than the EMPTY sentinel means a result was already provided, so
                // the second delivery is rejected before any state is touched.
                if (dv.value !== DeferredValue.EMPTY)
                    throw IllegalStateException("provide() can be called only once.")
                val listener: ResultListener<Any?>?
                synchronized(dv) {
                    listener = dv.listener
                    dv.listener = null
                    dv.value = value
                }
                // The listener is called outside the lock, and the non-null assertion throws
                // NullPointerException if no listener was registered when the value arrived.
                listener!!.onResult(value)
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val pr = first as PendingResults<Any?>
                @Suppress("UNCHECKED_CAST")
                val result = second as ResultValue<Any?>
                // A null values list means results are not yet being collected, so the provider
                // itself is queued. Once values exists, the result is resolved with get() at once
                // and only its output is kept.
                synchronized(pr) {
                    if (pr.values == null) {
                        pr.providers.add(result)
                    } else {
                        pr.values!!.add(result.get())
                    }
                }
            }

            3 -> {
                val productType = first as Int
                val sku = second as String
                Store.a(productType, sku)
            }

            4 -> {
                val eventSender = first as EventSender
                val latch = second as CountDownLatch
                // Upload runs only for a TransportImpl. Any other transport is only logged at
                // warning level.
                try {
                    val transport = eventSender.transport
                    val priority = Priority.HIGHEST
                    if (transport is TransportImpl) {
                        val transportContext = transport.transportContext
                        val prioritized = transportContext.withPriority(priority)
                        // The transport's context is copied with HIGHEST priority before the
                        // upload is requested, so the forced send does not use the context's own
                        // priority.
                        TransportRuntime.getInstance().uploader.upload(prioritized, 1)
                    } else {
                        val logTag = LogTags.tagFor("ForcedSender")
                        if (Log.isLoggable(logTag, Log.WARN)) {
                            Log.w(logTag, "Expected instance of `TransportImpl`, got `$transport`.")
                        }
                    }
                } catch (e: SQLException) {
                }
                // The count-down sits after the try, so a waiting thread is released both on
                // success and when an SQLException is swallowed. Any other exception leaves this
                // branch before the count-down.
                latch.countDown()
            }

            5 -> {
                ArgumentWriter.write(first as ArgumentWriter, second as Serializable)
            }

            6 -> {
                val violation = second as Violation
                // Logs the violation with the name passed as first and then rethrows it on the
                // running thread, so nothing after this branch runs.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${first as String}", violation)
                throw violation
            }

            7 -> {
                val service = first as JobInfoSchedulerService
                val params = second as JobParameters
                // wantsReschedule is false, so the job scheduler treats the job as complete and
                // does not retry it.
                service.jobFinished(params, false)
            }

            // The shared flag is set before ad configuration starts, so code holding the same
            // BooleanRef sees it as true even if initAdsConfig throws.
            8 -> {
                (first as Ref.BooleanRef).element = true
                (second as MainActivity).initAdsConfig()
            }

            9 -> {
                val queue = first as j_2
                val runnable = second as Runnable
                // offer returns false when the queue in field d has no room, and this is turned
                // into an exception rather than dropping the runnable. a() runs only after a
                // successful enqueue.
                if (!queue.d.offer(runnable))
                    throw IllegalStateException("cannot enqueue any more runnables")
                queue.a()
            }

            10 -> {
                // From API 28 the main-looper Handler comes from a helper that takes the looper.
                // Older versions build a plain Handler on the main looper.
                val handler = if (Build.VERSION.SDK_INT >= 28) androidx.profileinstaller.g_2.a(
                    Looper.getMainLooper()
                ) else Handler(Looper.getMainLooper())

                // Math.max yields 1000, so nextInt returns 0 to 999 and the task below starts
                // between 5000 and 5999 ms after this branch runs.
                val delay = Random().nextInt(Math.max(1000, 1))
                // The posted runnable is built from the Context in second and the code 0, and it
                // runs on the main thread after that delay.
                handler.postDelayed(androidx.profileinstaller.d_2(second as Context, 0), (5000 + delay).toLong())
            }

            11 -> {
                val nativeAd = first as LevelPlayNativeAd

                LevelPlayNativeAd.e(nativeAd, second as IronSourceError)
            }

            // Publishes the install event once per application id
            12 -> {
                val context = first as Context
                val applicationId: String = second as String
                val sdk = FacebookSdk
                // When the crash shield has already flagged FacebookSdk, the whole branch is
                // skipped. Below, ordinary Exceptions are swallowed and only other Throwables are
                // reported to the shield.
                if (!CrashShieldHandler.isCrashing(sdk)) {
                    try {
                        val identifiers = com.facebook.internal.g_2.a(context)
                        val preferences = context.getSharedPreferences(
                            "com.facebook.sdk.attributionTracking",
                            Context.MODE_PRIVATE
                        )
                        val pingKey = applicationId + "ping"
                        // A stored value of 0 means no ping was ever recorded for this application
                        // id, and that is the only state in which the marker below is written.
                        val lastPing = preferences.getLong(pingKey, 0L)
                        val payload = try {
                            com.facebook.appevents.internal.f_2.a(
                                GraphAPIActivityType.MOBILE_INSTALL_EVENT,
                                identifiers,
                                com.facebook.appevents.m_2.b(context),
                                FacebookSdk.f(context),
                                context
                            )
                        } catch (e: JSONException) {
                            throw FacebookException("An error occurred while publishing install.", e)
                        }
                        val installReferrer = AppSettings.getInstallReferrer()
                        if (installReferrer != null) {
                            payload.put("install_referrer", installReferrer)
                        }
                        // For application id 123 the Graph path becomes 123/activities.
                        val path = String.format("%s/activities", applicationId)
                        val request = SdkHelpers.newPostRequest(null, path, payload, null)
                        // The timestamp is written only when no earlier ping exists and the result
                        // of c() has a null c field. Otherwise nothing is stored, and a later run
                        // of this task reaches this check again.
                        if (lastPing == 0L && request.c().c == null) {
                            val editor = preferences.edit()
                            editor.putLong(pingKey, System.currentTimeMillis())
                            // apply() writes asynchronously, so the marker may reach disk only
                            // after this branch has returned.
                            editor.apply()
                            SdkHelpers.log(LoggingBehavior.APP_EVENTS, "com.facebook.u", "MOBILE_APP_INSTALL has been logged")
                        }
                    } catch (e: Exception) {
                    } catch (e: Throwable) {
                        CrashShieldHandler.report(sdk, e)
                    }
                }
            }

            // Completes the batch callbacks, then applies refreshed access token results
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val callbacks = first as ArrayList<Pair<y_2, H>>
                val requests = second as G_2
                // The size is read once, and each callback receives its own paired response in
                // list order.
                val size = callbacks.size
                var i = 0
                while (i < size) {
                    val pair = callbacks[i]
                    val callback = pair.first
                    val response = pair.second
                    // A null callback in any pair throws NullPointerException here, which stops
                    // the remaining callbacks and all of the refresh handling below.
                    callback!!.a(response)
                    i++
                }
                @Suppress("UNCHECKED_CAST")
                val refreshCallbacks = requests.d as ArrayList<com.facebook.e_2>
                for (args in refreshCallbacks) {

                    val oldToken = args.b
                    val refreshResult = args.a
                    val permissionsCallSucceeded = args.c
                    val permissions = args.d
                    val declinedPermissions = args.e
                    val expiredPermissions = args.f
                    val manager = args.g

                    var token = refreshResult.c as String?
                    val expiresAt = refreshResult.a
                    val dataAccessExpirationTime = refreshResult.e as Long?
                    var graphDomain = refreshResult.d as String?
                    try {
                        val tm = AccessTokenManager.f
                        // Refresh results are applied only while a current token exists and it
                        // belongs to the same user as the token that was refreshed.
                        if (tm.getInstance().c != null && tm.getInstance().c?.userId === oldToken.userId) {
                            // Nothing changes unless the permissions call succeeded, a new token
                            // string arrived, or a non-zero absolute expiry was returned.
                            if (permissionsCallSucceeded.get() || token != null || expiresAt != 0) {
                                // Expiry precedence is absolute epoch seconds in a, then relative
                                // seconds in b added to now, else the old expiry. For example, a=0
                                // and b=3600 give one hour from now, while a=2000 gives
                                // Date(2000000).
                                var expires =
                                    if (refreshResult.a != 0) Date(refreshResult.a * 1000L)
                                    else if (refreshResult.b != 0) Date(
                                        Date().time + refreshResult.b * 1000L
                                    )
                                    else oldToken.expires
                                // Any field missing from the refresh falls back to the old token's
                                // value.
                                token = token ?: oldToken.token
                                graphDomain = graphDomain ?: oldToken.graphDomain
                                // The new token keeps the old application id, user id and source,
                                // and its refresh time is now. The three permission sets are
                                // replaced only when the permissions call succeeded. Data-access
                                // expiry is converted from seconds to milliseconds when provided.
                                val ta = AccessToken(
                                    token,
                                    oldToken.applicationId,
                                    oldToken.userId,
                                    if (permissionsCallSucceeded.get()) permissions else oldToken.permissions,
                                    if (permissionsCallSucceeded.get()) declinedPermissions else oldToken.declinedPermissions,
                                    if (permissionsCallSucceeded.get()) expiredPermissions else oldToken.expiredPermissions,
                                    oldToken.source,
                                    expires,
                                    Date(),
                                    dataAccessExpirationTime?.let { Date(it * 1000L) }
                                        ?: oldToken.dataAccessExpirationTime,
                                    graphDomain
                                )
                                tm.getInstance().c(ta, true)
                            }
                        }
                    } finally {
                        // The manager's flag in field d is reset in finally, so it is cleared for
                        // every refresh entry, including when building or installing the token
                        // throws.
                        manager.d.set(false)
                    }
                }
            }

            14 -> {
                val key = first as AccessTokenAppIdPair
                val appEvent = second as AppEvent

                // If the crash shield has flagged AppEventQueue, the event is dropped without
                // being queued.
                if (CrashShieldHandler.isCrashing(AppEventQueue::class.java))
                    return
                try {
                    val cache = AppEventQueue.a
                    // The event is added to its per-key state under the cache's monitor. If
                    // getOrCreateState returns null, the event is not stored.
                    synchronized(cache) {
                        val state = cache.getOrCreateState(key)
                        state?.a(appEvent)
                    }
                    // An immediate flush happens only when flushing is not limited to explicit
                    // calls and more than 100 events are pending, so the 101st event triggers it.
                    // Otherwise, including in explicit-only mode, a flush is scheduled 15 seconds
                    // later unless a future is already held in c.
                    if (AppSettings.getFlushBehavior() != FlushBehavior.EXPLICIT_ONLY &&
                        AppEventQueue.a.getEventCount() > 100
                    ) {
                        AppEventQueue.d(FlushReason.EVENT_THRESHOLD)
                    } else if (AppEventQueue.c == null) {
                        AppEventQueue.c = AppEventQueue.b.schedule(
                            AppEventQueue.d,
                            15L,
                            TimeUnit.SECONDS
                        )
                    }
                } catch (exception: Throwable) {
                    CrashShieldHandler.report(AppEventQueue::class.java, exception)
                }
            }

            15 -> {
                val key = first as AccessTokenAppIdPair
                val state = second as com.facebook.appevents.r_2

                if (CrashShieldHandler.isCrashing(AppEventQueue::class.java))
                    return
                try {
                    // The key and its state are passed on inside the crash-shield guard, so any
                    // throwable is reported instead of reaching the thread running this task.
                    com.facebook.appevents.i_2.p(key, state)
                } catch (exception: Throwable) {
                    CrashShieldHandler.report(AppEventQueue::class.java, exception)
                }
            }

            // Records which SDK kits are present and logs when that set changes
            16 -> {
                var bitmask = 0
                val context = first as Context
                val logger = second as com.facebook.appevents.j_2

                val publishParams = Bundle()
                val libraries = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService")

                val libraryNames = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included")

                // Each class that loads sets its parameter to 1 and the bit at its index. If only
                // the first two classes load, bitmask is 1 + 2 = 3. The two arrays are matched by
                // position and must keep the same length and order.
                for (i in libraries.indices) {
                    try {
                        Class.forName(libraries[i])
                        publishParams.putInt(libraryNames[i], 1)
                        bitmask += 1 shl i
                    } catch (e: ClassNotFoundException) {
                    }
                }

                val preferences = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE
                )

                // The event is logged only when the detected set differs from the stored one. On a
                // first run the default of 0 means any present kit triggers it, while a build with
                // none present logs nothing.
                val lastBitmask = preferences.getInt("kitsBitmask", 0)
                if (lastBitmask != bitmask) {
                    preferences.edit().putInt("kitsBitmask", bitmask).apply()
                    logger.g(publishParams, "fb_sdk_initialize")
                }
            }

            17 -> {
                val applier = first as com.google.firebase.concurrent.a_2
                // The thread priority, and the StrictMode thread policy when one is set, are
                // applied to the current thread before the wrapped runnable, so it runs under
                // them. Neither is restored afterwards.
                android.os.Process.setThreadPriority(applier.c)

                val policy = applier.d
                if (policy != null)
                    StrictMode.setThreadPolicy(policy)
                (second as Runnable).run()
            }

            18 -> {
                val callable = first as Callable<*>
                val holder = second as FutureHolder
                try {
                    @Suppress("UNCHECKED_CAST")
                    (holder.future as com.google.firebase.concurrent.g_2<Any?>).h(callable.call())
                } catch (e: Exception) {
                    @Suppress("UNCHECKED_CAST")
                    (holder.future as com.google.firebase.concurrent.g_2<Any?>).i(e)
                }
            }

            19 -> {
                val intent = second as Intent
                // Only the Intent in second is read here.
                AdLifecycleCallbacks.handleIntent(intent)
            }

            20 -> {
                @Suppress("UNCHECKED_CAST")
                val taskCompletionSource = second as TaskCompletionSource<Any?>
                val messageTask = first as k_2
                try {
                    // Whatever d() returns becomes the task result, and an Exception from it fails
                    // the task instead. Either way the Task is completed unless an Error escapes.
                    taskCompletionSource.setResult(messageTask.d())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }

            // This case and those through 28 only cast their two arguments and delegate to a
            // static method of the receiving class. The cast types shown are the only contract for
            // each kind.
            21 -> {
                IronSourceThreadManager.b(first as Runnable, second as CountDownLatch)
            }

            22 -> {
                v_2.i(first as v_2, second as String)
            }

            23 -> {
                v_2.r_2.a(first as v_2.r_2, second as String)
            }

            24 -> {
                UnityAdsImplementation.a(first as IUnityAdsLoadListener, second as String)
            }

            25 -> {
                BiddingBaseManager.a(first as BiddingBaseManager, second as BiddingSignals)
            }

            26 -> {
                BiddingBaseManager.b(first as BiddingBaseManager, second as String)
            }

            27 -> {
                ShowOperationState.b(first as ShowOperationState, second as String)
            }

            28 -> {
                ShowOperationState.d(first as ShowOperationState, second as UnityAds.UnityAdsShowCompletionState)
            }

            else -> {
                // Reached for kind 29 and for any other unlisted value, including negatives, so a
                // task built with a wrong kind usually surfaces as a ClassCastException here.
                com.vungle.ads.internal.f_2.e(first as com.vungle.ads.internal.g_2, second as VungleError)
            }
        }
    }
}
