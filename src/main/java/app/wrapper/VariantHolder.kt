/*
 * Bundles many unrelated roles into one class: each constructor stores a single object in value
 * and sets the kind tag, and each interface method casts value to the one type its role needs. The
 * class keeps no state beyond these two fields, and none of the methods here reassign them.
 * Callers must therefore build the holder with the constructor that matches the interface they
 * will use: for example, the session getters need the Context constructor, and the reward getters
 * need a holder whose value is a PAGRewardItem. Calling a method from another role fails with a
 * cast exception. Only construct looks at kind.
 */
package app.wrapper

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.n_2
import androidx.core.view.E_2
import androidx.core.view.f_2
import androidx.core.view.i_2
import androidx.datastore.preferences.protobuf.b0_2
import androidx.room.w_2
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.facebook.ads.AdView
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.internal.api.AdViewParentApi
import com.facebook.internal.G_2
import com.facebook.internal.GamingAction
import com.facebook.internal.g_2
import com.facebook.u_2
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.reflect.x_2
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.sessions.settings.SettingsProvider
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import compat.ContentInfoWrapper
import encoding.JsonEncoder
import encoding.JsonObjectEncoderContext
import flow.Resettable
import input.InputContentInfoApi25
import insets.LegacyInsetsController
import item.FlowItem
import kotlinx.coroutines.r_2
import nativead.FacebookNativeAd
import org.json.JSONObject
import pangle.PangleAppOpenAd
import reflect.ReflectionHelper
import storage.FileStore
import strategy.FlowStrategy
import strategy.MultiItemFlowStrategy
import strategy.SingleItemFlowStrategy
import threading.NamedThreadFactory
import token.AppNavigator
import util.DurationUtils
import util.Reconcilable
import util.Subscriber
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumMap
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * The kind numbers set by the constructors are arbitrary tags; apart from 27 in construct, none of
 * them change behaviour here.
 */
public class VariantHolder : MediaViewListener, PAGAppOpenAdInteractionListener, RewardItem, Resettable, Reconcilable, ActivityResultCallback<Any?>, f_2, AdViewParentApi, Continuation<Any?, Any?>, SettingsProvider, ObjectConstructor<Any?> {
    /** Tells which role this instance plays; [construct] branches on it. */
    @JvmField
    public val kind: Int

    /**
     * Set by every constructor except the one that takes only kind, which leaves it null. Any
     * method that casts a null value to a non-null type throws.
     */
    @JvmField
    public var value: Any? = null

    /**
     * Stores the SharedPreferences named for the access-token manager, opened in private mode on
     * the context that u_2.a() returns. Nothing in this class reads them back.
     */
    public constructor() {
        this.kind = 20
        val preferences: SharedPreferences = u_2.a().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
        val strategy: AppNavigator = AppNavigator()
        value = preferences
    }

    /**
     * Leaves value null, so this holder is usable only where value is assigned later, from outside
     * this class.
     */
    public constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Builds an unbounded pool that starts with no threads. Idle threads are dropped after 60
     * seconds, and each new thread comes from threadFactory.
     */
    public constructor(threadFactory: NamedThreadFactory) {
        this.kind = 3
        val corePoolSize: Int = 0
        val maximumPoolSize: Int = Int.MAX_VALUE
        val keepAliveTime: Long = 60L
        val unit: TimeUnit = TimeUnit.SECONDS
        // A SynchronousQueue holds no tasks, so each submitted task either goes to an idle thread
        // or starts a new one. With an Int.MAX_VALUE ceiling, tasks are not rejected for lack of
        // threads.
        val workQueue: BlockingQueue<Runnable> = SynchronousQueue<Runnable>()
        value = ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory)
    }

    /**
     * readCachedSettings later reads the file this constructor points at. The cast throws if
     * rootDir is null or is not a File.
     */
    public constructor(fileStore: FileStore) {
        this.kind = 24
        val directory: Any? = fileStore.rootDir
        value = File(directory as File, "com.crashlytics.settings.json")
    }

    /**
     * Stores whatever n_2.q returns for the clip and flags. The builder-based methods d, f, build
     * and setExtras work only if that result is a ContentInfo.Builder.
     */
    public constructor(clip: ClipData?, flags: Int) {
        this.kind = 15
        value = n_2.q(clip, flags)
    }

    /**
     * Holds the application's meta-data bundle, or [Bundle.EMPTY] when there is none.
     *
     * @param context the context of the application
     */
    public constructor(context: Context) {
        this.kind = 26
        val packageManager: PackageManager = context.getPackageManager()
        val packageName: String = context.getPackageName()
        val flags: Int = PackageManager.GET_META_DATA
        // getApplicationInfo throws PackageManager.NameNotFoundException when the package is not
        // found. Nothing here catches it, so construction fails.
        val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, flags)
        val bundle: Bundle? = applicationInfo.metaData
        // Falling back to Bundle.EMPTY spares the three session getters a null check, since each
        // casts value straight to Bundle.
        this.value = if (bundle == null) Bundle.EMPTY else bundle
    }

    /**
     * On API 25 and up, the three values go into an InputContentInfoApi25. Below that, they are
     * passed to x_2 together with the extra argument 4.
     */
    public constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        this.kind = 9
        value = if (Build.VERSION.SDK_INT >= 25) {
            InputContentInfoApi25(contentUri, description, linkUri)
        } else {
            x_2(contentUri, 4, description, linkUri)
        }
    }

    /**
     * Chooses the wrapper by API level. From 30 up it builds an E_2 and sets its d field to the
     * view; below that it uses LegacyInsetsController. Both paths pass 18.
     */
    public constructor(view: View?) {
        this.kind = 16
        if (Build.VERSION.SDK_INT >= 30) {
            val controller: E_2 = E_2(view, 18)
            controller.d = view
            value = controller
        } else {
            value = LegacyInsetsController(view, 18)
        }
    }

    /**
     * Uses the same kind as the View constructor but has no view: E_2 receives null and keeps the
     * given controller in its e field.
     */
    public constructor(insetsController: WindowInsetsController?) {
        this.kind = 16
        val controller: E_2 = E_2(null, 18)
        controller.e = insetsController
        value = controller
    }

    /**
     * Copies schema.a into a new HashMap and then wraps the copy read-only. Later changes to
     * schema.a do not show through, and writes through value throw UnsupportedOperationException.
     */
    public constructor(schema: w_2) {
        this.kind = 19
        val destMap: MutableMap<Any?, Any?> = HashMap<Any?, Any?>()
        destMap.putAll(schema.a)
        val mapAsNoPublicMethodsExposed: MutableMap<Any?, Any?> = Collections.unmodifiableMap<Any?, Any?>(destMap)
        value = mapAsNoPublicMethodsExposed
    }

    /**
     * Accepts any tag with any content. With kind 27 and a Type as content, construct builds an
     * EnumMap; with any other tag, construct expects a Constructor.
     */
    public constructor(content: Any?, kind: Int) {
        this.kind = kind
        value = content
    }

    /**
     * Builds a URI from the action, with a null parameters bundle replaced by an empty one. For
     * example, an action that matches no GamingAction raw value gets the path u_2.d() + "/dialog/"
     * + action under the authority from g_2.d().
     */
    public constructor(action: String, parameters: Bundle?) {
        this.kind = 22
        var parameters: Bundle? = parameters
        val redirectUri: Uri
        if (parameters == null) {
            parameters = Bundle()
        }
        // Rebuilt on every call, so the match is a linear scan over all GamingAction raw values.
        val gamingActions: List<String> = GamingAction.values().map { it.rawValue }
        if (gamingActions.contains(action)) {
            val authority = b0_2.n("%s", "format(format, *args)", 1, arrayOf<Any?>("fb.gg"))
            redirectUri = G_2.a(authority, "/dialog/" + action, parameters)
        } else {
            redirectUri = G_2.a(g_2.d(), u_2.d() + "/dialog/" + action, parameters)
        }
        value = redirectUri
    }

    /**
     * Copies each callback's key and value into a HashMap. When two callbacks share a key, the one
     * that comes later in the set's iteration order wins.
     */
    public constructor(appCalls: MutableSet<SplashScreenCallback>) {
        this.kind = 0
        this.value = HashMap<Any?, Any?>()
        for (callback: SplashScreenCallback in appCalls) {
            (this.value as HashMap<Any?, Any?>).put(callback.key, callback.value)
        }
    }

    /**
     * The containsKey check lets the getter return null for an absent key. Without it, getBoolean
     * would report false, and "unset" could not be told apart from "disabled".
     */
    override val sessionEnabled: Boolean?
        get() {
            val bundle: Bundle = value as Bundle
            val key: String = "firebase_sessions_enabled"
            val enabled: Boolean?
            if (bundle.containsKey(key)) {
                enabled = java.lang.Boolean.valueOf(bundle.getBoolean(key))
            } else {
                enabled = null
            }
            return enabled
        }

    /**
     * Finishes the external offer flow: reports the result to the billing activity's
     * result receiver and closes the activity.
     *
     * @param result activity result callback payload.
     */
    override fun onActivityResult(result: Any?) {
        val activityResult: ActivityResult = result as ActivityResult
        val billingActivityV2: ProxyBillingActivityV2 = this.value as ProxyBillingActivityV2
        val data: Intent? = activityResult.data
        var extras: Bundle? = (if (data == null) null else data.getExtras())
        val resultCode: Int = activityResult.resultCode
        // Any result code other than -1 is treated as an error and logged. A missing extras bundle
        // is created so the error reason and details can be attached and sent on.
        if (resultCode != -1) {
            if (extras == null) {
                extras = Bundle()
            }

            zzc.zzn("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + resultCode)
            extras.putInt("INTERNAL_LOG_ERROR_REASON", zzie.ERROR_IN_ACTIVITY_RESULT.zza())
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode)
        }

        // The code sent to the receiver is the a field of what zzc.zzh returns for the intent
        // data, not resultCode. The two are checked and logged separately.
        val intentResponseCode: Int = zzc.zzh(data, "ProxyBillingActivityV2").a

        // If the activity's f field holds no receiver, the result is only logged. The activity is
        // still finished below.
        val resultReceiver: ResultReceiver? = billingActivityV2.f
        if (resultReceiver != null) {
            resultReceiver.send(intentResponseCode, extras)
        } else {
            zzc.zzn("ProxyBillingActivityV2", "External offer flow result receiver is null")
        }

        if (intentResponseCode != 0) {
            zzc.zzn("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + intentResponseCode)
        }

        // Runs on every path, whatever the result and response codes were.
        billingActivityV2.finish()
    }

    /** Builds the wrapped platform builder and wraps the resulting content info. */
    override fun build(): i_2 {
        // ContentInfo exists only from API 31, so this role works only there. Each call builds a
        // fresh ContentInfo from the builder's current state.
        val builder: ContentInfo.Builder = value as ContentInfo.Builder
        val contentInfo: ContentInfoWrapper = ContentInfoWrapper(builder.build())
        return i_2(contentInfo)
    }

    /**
     * The meta-data value is read as whole seconds. For example, 1800 becomes a Duration of 1800
     * seconds, that is 30 minutes; an absent key gives null.
     */
    override val sessionRestartTimeout: Duration?
        get() {
            val bundle: Bundle = value as Bundle
            val key: String = "firebase_sessions_sessions_restart_timeout"
            val restartTimeout: Duration?
            if (bundle.containsKey(key)) {
                val timeout: Int = bundle.getInt(key)
                restartTimeout = DurationUtils.toDuration(timeout, DurationUnit.SECONDS)
            } else {
                restartTimeout = null
            }

            return restartTimeout
        }

    /**
     * Like f and setExtras, this passes the held ContentInfo.Builder to a helper in n_2 instead of
     * calling the builder directly.
     */
    override fun d(uri: Uri?) {
        n_2.z(value as ContentInfo.Builder, uri)
    }

    /**
     * If the key holds a value of another type, Bundle.getDouble returns 0.0 rather than null.
     */
    override val samplingRate: Double?
        get() {
            val bundle: Bundle = value as Bundle
            val key: String = "firebase_sessions_sampling_rate"
            val rate: Double?
            if (bundle.containsKey(key)) {
                rate = java.lang.Double.valueOf(bundle.getDouble(key))
            } else {
                rate = null
            }

            return rate
        }

    override fun f(flags: Int) {
        n_2.y(value as ContentInfo.Builder, flags)
    }

    /**
     * Requires value to be an r_2; the subscriber is handed to its W method.
     */
    override fun register(subscriber: Subscriber) {
        (value as r_2).W(subscriber)
    }

    /**
     * Both reward getters read the held PAGRewardItem on every call, so they reflect its current
     * values without caching.
     */
    override fun getAmount(): Int {
        val rewardItem: PAGRewardItem = value as PAGRewardItem
        return rewardItem.rewardAmount
    }

    override fun getType(): String {
        val rewardItem: PAGRewardItem = value as PAGRewardItem
        return rewardItem.rewardName
    }

    public override suspend fun updateSettings() {}

    /** Builds flow strategy  */
    override fun buildFlowStrategy(): FlowStrategy {
        val items: MutableList<Any?> = value as MutableList<Any?>
        return if ((items[0] as FlowItem).isStandalone()) SingleItemFlowStrategy(items, 1) else MultiItemFlowStrategy(items)
    }

    /**
     * Creates a new instance: an [EnumMap] for the held map type when [kind] is 27,
     * otherwise through the held no-args constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        return when (this.kind) {
            27 -> {
                val enumMapType: Type = value as Type
                // Only a parameterized type such as EnumMap<Color, String> carries a key type; a
                // raw EnumMap type is rejected.
                if (enumMapType !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumMap type: " + enumMapType.toString())
                }
                val keyType: Type = enumMapType.actualTypeArguments[0]
                // EnumMap needs the key class when it is created, so a wildcard or type variable
                // as the first type argument is rejected here.
                if (keyType !is Class<*>) {
                    throw JsonIOException("Invalid EnumMap type: " + enumMapType.toString())
                }
                // The cast to Class<Nothing> only satisfies EnumMap's enum bound at compile time;
                // no check on the key class happens at this line.
                EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
            }
            else -> {
                val constructor: Constructor<*> = value as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // Passes the exception thrown inside the constructor as the cause, so the
                    // stack trace shows the real failure rather than the reflection wrapper.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }
        }
    }

    /** Returns the items  */
    override fun getItems(): MutableList<Any?> {
        return value as MutableList<Any?>
    }

    /** Checks whether there is exactly one item and that item is standalone  */
    override fun isSingleItem(): Boolean {
        val items: List<*> = value as List<*>
        // Size is checked first, so an empty list returns false without reading index 0, unlike
        // buildFlowStrategy.
        return items.size == 1 && (items[0] as FlowItem).isStandalone()
    }

    /**
     * Encodes through a new context over a StringWriter, using the held encoder's object and value
     * encoders, its fallback and its null setting. close and then flush push buffered output into
     * the writer before it is read. On IOException, the method returns whatever text was written
     * before the failure.
     */
    public fun toJson(`object`: Any?): String {
        val writer: StringWriter = StringWriter()
        try {
            val encoder: JsonEncoder = value as JsonEncoder
            val context: JsonObjectEncoderContext = JsonObjectEncoderContext(writer, encoder.objectEncoders, encoder.valueEncoders, encoder.fallbackEncoder, encoder.ignoreNullValues)
            context.add(`object`)
            context.close()
            context.jsonWriter.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    /**
     * Returns null when the file is missing, unreadable or not valid JSON. Only the missing case
     * returns early; the others are logged and fall through with settingsJson still null.
     */
    public fun readCachedSettings(): JSONObject? {
        val key: String = "FirebaseCrashlytics"
        if (Log.isLoggable(key, Log.DEBUG)) {
            Log.d(key, "Checking for cached settings...", null)
        }

        var inputStream: FileInputStream? = null
        var settingsJson: JSONObject? = null
        try {
            val settingsFile: File = value as File
            if (!settingsFile.exists()) {
                if (Log.isLoggable(key, Log.VERBOSE)) {
                    Log.v(key, "Settings file does not exist.", null)
                }

                return null
            }

            inputStream = FileInputStream(settingsFile)
            val settingsJsonString: String = CommonUtils.streamToString(inputStream)
            settingsJson = JSONObject(settingsJsonString)
        } catch (t: Exception) {
            Log.e(key, "Failed to fetch cached settings", t)
        } finally {
            // Runs on every path, including the early return; there inputStream is still null when
            // it reaches closeOrLog.
            CommonUtils.closeOrLog(inputStream, "Error while closing settings cache file.")
        }

        return settingsJson
    }

    /**
     * Opening and the impression are reported together, and only when the ad has a callback.
     * Without one, the event is dropped.
     */
    public override fun onAdShowed() {
        val appOpenAd: PangleAppOpenAd = value as PangleAppOpenAd
        val adCallback: MediationAdCallback? = appOpenAd.adCallback
        if (adCallback != null) {
            adCallback.onAdOpened()
            appOpenAd.adCallback.reportAdImpression()
        }
    }

    public override fun onAdClicked() {
        // Like onAdShowed and onAdDismissed, this reads adCallback afresh on every event, so a
        // callback set after the ad was created is still used.
        val adCallback: MediationAdCallback? = (value as PangleAppOpenAd).adCallback
        if (adCallback != null) {
            adCallback.reportAdClicked()
        }
    }

    public override fun onAdDismissed() {
        val adCallback: MediationAdCallback? = (value as PangleAppOpenAd).adCallback
        if (adCallback != null) {
            adCallback.onAdClosed()
        }
    }

    /**
     * Of the MediaView events, only video completion is forwarded; the fullscreen, pause, play and
     * volume events below are ignored.
     */
    public override fun onComplete(view: MediaView?) {
        val nativeAdCallback: MediationNativeAdCallback? = (value as FacebookNativeAd).nativeAdCallback
        if (nativeAdCallback != null) {
            nativeAdCallback.onVideoComplete()
        }
    }

    public override fun onConfigurationChanged(newConfig: Configuration?) {
        AdView.`access$001`(value as AdView, newConfig)
    }

    public override fun onEnterFullscreen(view: MediaView?) {
    }

    public override fun onExitFullscreen(view: MediaView?) {
    }

    public override fun onFullscreenBackground(view: MediaView?) {
    }

    public override fun onFullscreenForeground(view: MediaView?) {
    }

    public override fun onPause(view: MediaView?) {
    }

    public override fun onPlay(view: MediaView?) {
    }

    public override fun onVolumeChange(view: MediaView?, volume: Float) {
    }

    /**
     * Sets the extras on the wrapped platform builder.
     *
     * @param extras the extras
     */
    public override fun setExtras(extras: Bundle?) {
        n_2.A(value as ContentInfo.Builder, extras)
    }

    /**
     * Ignores the finished task, including its result or failure, and returns what the held
     * Callable produces. An exception from call propagates out of then.
     */
    public override fun then(task: Task<Any?>): Any? {
        return (value as Callable<*>).call()
    }
}
