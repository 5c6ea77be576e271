/*
 * Packs several unrelated deferred jobs into one Runnable: four untyped arguments are stored, and
 * run casts them to the types the chosen kind needs. Kind 0 and kinds 2 to 8 forward the arguments
 * to library entry points. Kind 1 schedules a transport event and reports the outcome to a
 * TaskCallback. Kinds 9 and 10 query billing product details through a reflective proxy listener.
 * Every other kind runs an on-device model to predict an app event for a button. The billing and
 * prediction jobs do nothing once ErrorReporter has disabled their class, and they send their
 * failures to ErrorReporter.
 */
package app.task

import android.content.Context
import app.ads5.AdEventBridge
import app.billing.BillingClientHelper
import app.billing.BillingDelegate
import app.billing.BillingInvocationHandler
import app.billing.ReflectHelper
import app.callback.TaskCallback
import app.events.deprecated.EventPayload
import app.events.deprecated.ScheduleRequest
import app.ml.ModelRunner
import app.suggest.FeatureExtractor
import app.suggest.PredictionLogger
import app.suggest.SuggestionScanner
import app.transport.backend.DecoratingBackend
import app.transport.di.TransportRuntime
import app.transport.di.TransportSendTask
import app.util.ErrorReporter
import com.facebook.appevents.iap.InAppPurchaseUtils.IAPProductType
import com.facebook.appevents.ml.ModelManager.Task
import com.facebook.internal.G_2
import com.facebook.u_2
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.qr
import com.ironsource.rr
import com.ironsource.xr
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.downloader.d_2
import com.vungle.ads.internal.downloader.m_2
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.model.A_2
import java.io.File
import java.lang.reflect.Proxy
import java.util.Locale
import org.json.JSONObject

/**
 * A deferred task; [kind] selects which of the bundled jobs runs on the stored arguments.
 */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {

    /**
     * This constructor takes the Context first and stores it as third, which is where kinds 0, 4
     * and 5 read it.
     */
    constructor(third: Context, first: Any?, second: Any?, fourth: Any?, kind: Int) :
        this(first, second, third, fourth, kind)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts with as, so an argument of the wrong type for its kind throws
        // ClassCastException from run.
        when (kind) {
            0 -> {
                // Initializes the mediation adapter with the server parameter map and the context.
                // The completion callback is wrapped in an AdEventBridge of kind 2.
                MintegralMediationAdapter.a_5.init(
                    second as Map<String, String>,
                    third as Context,
                    AdEventBridge(fourth as InitializationCompleteCallback, 2)
                )
            }

            1 -> {
                val req = second as ScheduleRequest
                val cb = third as TaskCallback
                val payload = fourth as EventPayload
                val runtime = first as TransportRuntime
                try {
                    // Backends are looked up by the request's backend name. An unknown name throws
                    // nothing; it produces a warning and an IllegalArgumentException handed to the
                    // callback.
                    val backend = runtime.backends[req.backendName]
                    if (backend == null) {
                        val message = "Transport backend '" + req.backendName +
                            "' is not registered"
                        TransportRuntime.log.warning(message)
                        cb.onResult(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the payload before it is wrapped in a
                        // TransportSendTask and given to the runtime's scheduler. The callback
                        // gets null only after schedule has returned.
                        val decorated = (backend as DecoratingBackend).create(payload)
                        (runtime.scheduler as EventScheduler).schedule(
                            TransportSendTask(
                                runtime,
                                0,
                                req,
                                decorated
                            )
                        )
                        cb.onResult(null)
                    }
                } catch (exception: Exception) {
                    // Any exception from the lookup, the decoration or the scheduling is logged
                    // and passed to the callback instead of being thrown.
                    TransportRuntime.log.warning(
                        "Error scheduling event " + exception.message
                    )
                    cb.onResult(exception)
                }
            }

            2 -> {
                // Kinds 2 to 8 only cast their four arguments and forward them to a static library
                // method, in the order that method takes them.
                IronSourceNativeAdAdapter.a(
                    first as IronSourceNativeAdAdapter,
                    second as JSONObject,
                    third as NativeAdSmashListener,
                    fourth as String
                )
            }

            3 -> {
                LevelPlayNativeAd.b(
                    first as LevelPlayNativeAd,
                    second as AdapterNativeAdData,
                    third as AdapterNativeAdViewBinder,
                    fourth as AdInfo
                )
            }

            4 -> {
                xr.h(third as Context, first as qr, second as rr, fourth as Context)
            }

            5 -> {
                VungleInitializer.a(
                    third as Context,
                    first as String,
                    second as VungleInitializer,
                    fourth as kotlin.h
                )
            }

            6 -> {
                com.vungle.ads.internal.load.c_2.a(
                    first as File,
                    second as com.vungle.ads.internal.load.c_2,
                    third as m_2,
                    fourth as BaseAdLoader
                )
            }

            7 -> {
                com.vungle.ads.internal.load.j_2.b(
                    first as File,
                    second as File,
                    third as A_2,
                    fourth as File
                )
            }

            8 -> {
                com.vungle.ads.internal.load.j_2.a(
                    first as d_2,
                    second as m_2,
                    third as A_2,
                    fourth as File
                )
            }

            9 -> {
                val helper = first as BillingClientHelper
                val runnable = second as Runnable
                val productType = third as IAPProductType
                val productIds = fourth as List<String>
                // Once ErrorReporter has disabled BillingClientHelper, the job returns without
                // touching billing.
                if (ErrorReporter.isDisabled(BillingClientHelper::class.java)) {
                    return
                }
                try {
                    // A dynamic proxy implements the helper's listener interface, loaded through
                    // that interface's own class loader. Its calls go to a
                    // BillingInvocationHandler built with the helper and this job's runnable.
                    val proxy = Proxy.newProxyInstance(
                        helper.listenerClass.classLoader,
                        arrayOf(helper.listenerClass),
                        BillingInvocationHandler(helper, runnable)
                    )
                    val skuDetailParamsBuilder = helper.paramsFactory.createParams(
                        productType,
                        productIds
                    )
                    // The client stays null if the helper is disabled or if reading it throws.
                    // That throwable is reported and the query is still invoked, with a null
                    // client.
                    var billingClient: Any? = null
                    if (!ErrorReporter.isDisabled(helper)) {
                        try {
                            billingClient = helper.billingClient
                        } catch (throwable: Throwable) {
                            ErrorReporter.handleThrowable(helper, throwable)
                        }
                    }
                    // The query method is called reflectively on the client, with the product
                    // parameters and the proxy as its listener.
                    ReflectHelper.invokeMethod(
                        helper.billingClientClass,
                        helper.queryMethod,
                        billingClient,
                        skuDetailParamsBuilder,
                        proxy
                    )
                } catch (throwable: Throwable) {
                    // Any throwable in this job, including reflection failures, is reported
                    // against BillingClientHelper instead of being thrown.
                    ErrorReporter.handleThrowable(
                        BillingClientHelper::class.java,
                        throwable
                    )
                }
            }

            10 -> {
                // This follows the same flow as kind 9 with a BillingDelegate, with two
                // differences: the handler receives the runnable inside a one-element array, and
                // the query is skipped when createParams returns null.
                val delegate = first as BillingDelegate
                val runnable = second as Runnable
                val productType = third as IAPProductType
                val productIds = fourth as List<String>
                if (ErrorReporter.isDisabled(BillingDelegate::class.java)) {
                    return
                }
                try {
                    val proxy = Proxy.newProxyInstance(
                        delegate.listenerClass.classLoader,
                        arrayOf(delegate.listenerClass),
                        BillingInvocationHandler(delegate, arrayOf<Any?>(runnable))
                    )
                    val params = delegate.createParams(productType, productIds)
                    if (params != null) {
                        var billingClient: Any? = null
                        if (!ErrorReporter.isDisabled(delegate)) {
                            try {
                                billingClient = delegate.billingClient
                            } catch (throwable: Throwable) {
                                ErrorReporter.handleThrowable(delegate, throwable)
                            }
                        }
                        ReflectHelper.invokeMethod(
                            delegate.billingClientClass,
                            delegate.queryMethod,
                            billingClient,
                            params,
                            proxy
                        )
                    }
                } catch (throwable: Throwable) {
                    ErrorReporter.handleThrowable(
                        BillingDelegate::class.java,
                        throwable
                    )
                }
            }

            else -> {
                // The last kind predicts an app event for a button. first is the view's JSON data,
                // second the button text, third the scanner whose screen name is used, and fourth
                // the path id the result is recorded under.
                val viewData = first as JSONObject
                val buttonText = second as String
                val scanner = third as SuggestionScanner
                val pathId = fourth as String
                if (ErrorReporter.isDisabled(SuggestionScanner::class.java)) {
                    return
                }
                try {
                    // Exceptions raised during prediction are dropped here, so only throwables
                    // that are not Exceptions, such as Errors, reach the outer handler and
                    // ErrorReporter.
                    try {
                        // The app name is lowercased with the default locale before it feeds both
                        // feature sets.
                        val appName = G_2.m(u_2.a()).lowercase(Locale.getDefault())
                        val dense = FeatureExtractor.denseFeatures(appName, viewData)
                        val textFeature = FeatureExtractor.textFeature(
                            buttonText,
                            scanner.screenName,
                            appName
                        )
                        // Without dense features no prediction is made and nothing is recorded.
                        if (dense != null) {
                            val predictions = ModelRunner.predict(
                                Task.MTML_APP_EVENT_PREDICTION,
                                arrayOf(dense),
                                arrayOf(textFeature)
                            )
                            if (predictions == null) {
                                return
                            } else {
                                // One dense and one text feature are passed, so only the first
                                // prediction is used. It is recorded for pathId before any
                                // filtering.
                                val result = predictions[0]
                                PredictionLogger.record(pathId, result)
                                // A result of "other" is recorded but not processed further.
                                if (result != "other") {
                                    FeatureExtractor.processPrediction(result, buttonText, dense)
                                }
                            }
                        }
                    } catch (exception: Exception) {
                    }
                } catch (throwable: Throwable) {
                    ErrorReporter.handleThrowable(
                        SuggestionScanner::class.java,
                        throwable
                    )
                }
            }
        }
    }
}
