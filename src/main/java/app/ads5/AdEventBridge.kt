/*
 * Routes callbacks from several ad, billing, analytics, menu, stream and text-recognition APIs to
 * one object, with revTarget holding whichever target a given callback needs. Each method casts
 * revTarget to the type it expects, so a bridge only works for the callbacks that match its
 * target, and any other call throws ClassCastException. revIndex picks a variant only where the
 * code checks it: cached ad type in onAdLoaded, reward handler type in onUserEarnedReward, and the
 * target built by the Context constructor. The stream methods share one InputStream target, and d
 * relies on e consuming exactly one byte per call.
 */
package app.ads5

import adcache.AdCache
import adprovider.ProviderAd
import adprovider.ProviderRewardHandler
import adrequest.AdLoadListener
import adrequest.AdRequestInfo
import adsource.SourceAd
import adsource.SourceRewardHandler
import analytics.EventBundleHandler
import android.content.Context
import android.graphics.Matrix
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.view.menu.n_2
import androidx.appcompat.view.menu.y_2
import androidx.core.view.d_2
import appcontext.ContextComponent
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.load.engine.t_2
import com.bumptech.glide.load.engine.u_2
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.bumptech.glide.load.resource.bitmap.k_2
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.facebook.O_2
import com.facebook.appevents.g_2
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.mlkit_vision_text_common.zzpi
import com.google.android.gms.internal.mlkit_vision_text_common.zzu
import com.google.android.gms.internal.play_billing.zzc
import com.google.gson.JsonIOException
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.SDKInitStatusListener
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import com.vungle.ads.w_2
import com.vungle.mediation.VungleInterstitialAdapter
import defaults.DefaultSettingsTransform
import delegate.MenuHostDelegate
import errors.AdErrors
import eventlog.EventLogConnector
import executor.TaskExecutor
import holder.FieldHolder
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.HashSet
import loading.LoadTask
import objectpool.InstancePool
import ocr.RecognizedText
import org.json.JSONObject
import pangle.PangleNativeAdController
import poolfactory.InstanceFactory
import status.StatusListener
import timing.TimeProvider
import transform.SettingsV3Transform
import ui.ViewRunnable

/**
 * revTarget and revIndex stay mutable, so the Context constructor can replace both after
 * delegating to the primary constructor.
 */
open class AdEventBridge(
     var revTarget: Any?,
     var revIndex: Int
) : SDKInitStatusListener,
    RewardItem,
    BiddingTokenCallback,
    PAGNativeAdInteractionListener,
    AdLoadListener,
    zzu<Any?, Any?>,
    OnUserEarnedRewardListener,
    EventBundleHandler,
    StatusListener,
    androidx.activity.result.b_2<Any?>,
    w_2,
    d_2,
    InstanceFactory<Any>,
    k_2,
    com.google.gson.internal.k_2<Any>,
    y_2 {
    constructor() :
            this(HashSet<Any>(), 0)

    constructor(revIndex: Int) :
            this(
                null as Any?,
                revIndex
            )

    /**
     * Only revIndex 28 keeps both the value and a ContextComponent target. Any other value, for
     * example 5, builds a com.facebook.appevents.j_2 from ctx with a null second argument and
     * forces revIndex to 22.
     */
    constructor(ctx: Context, revIndex: Int) :
            this(
                null as Any?,
                revIndex
            ) {
        if (revIndex == 28)
            revTarget = ContextComponent(ctx)
        else {
            this.revTarget = com.facebook.appevents.j_2(ctx, null)
            this.revIndex = 22
        }
    }

    /**
     * policyLink goes in as the second j_2 argument, and the logger constructor then fixes
     * revIndex at 22.
     */
    constructor(ctx: Context, policyLink: String) :
            this(com.facebook.appevents.j_2(ctx, policyLink))

    constructor(logger: com.facebook.appevents.j_2) :
            this(logger, 22)

    /**
     * g_2.j always sees the error first. A null revTarget skips the forward because of the
     * nullable cast.
     */
    override fun onError(error: String) {
        g_2.j(error)
        (revTarget as StatusListener?)?.onError(error)
    }

    /**
     * The billing response code comes from zzc.zzh on the result intent, not from helper.a. The
     * receiver gets that code with the intent extras, or null extras when there is no intent. Only
     * resultCode -1 with responseCode 0 skips the log, and the activity finishes on every path.
     */
    override fun b(o: Any?) {
        val helper = o as androidx.activity.result.a_2
        val billingAct = revTarget as ProxyBillingActivityV2
        val result = helper.b
        val responseCode = zzc.zzh(result, "ProxyBillingActivityV2").a
        val receiver: ResultReceiver? = billingAct.e
        if (receiver != null) {
            val intentExtras: Bundle? = result?.extras
            receiver.send(responseCode, intentExtras)
        }
        if (helper.a != -1 || responseCode != 0) {
            zzc.zzn(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + helper.a + " and billing's responseCode: " + responseCode
            )
        }
        billingAct.finish()
    }

    /**
     * The holder's seven slots are passed in a fixed order: four TaskExecutors (first to fourth),
     * then fifth, sixth and seventh. Reordering the arguments would silently swap executors of the
     * same type.
     */
    override fun create(): Any {
        t_2.z
        val holder = revTarget as FieldHolder
        val first = holder.first as TaskExecutor
        val fifth = holder.fifth as u_2
        val sixth = holder.sixth as com.bumptech.glide.load.engine.w_2
        val second = holder.second as TaskExecutor
        val third = holder.third as TaskExecutor
        val fourth = holder.fourth as TaskExecutor
        val seventh = holder.seventh as InstancePool
        return t_2(first, second, third, fourth, fifth, sixth, seventh)
    }

    /**
     * Reads two bytes big-endian, since Kotlin evaluates the left e() first. For bytes 0x12 then
     * 0x34 the result is 0x1234, which is 4660. An end-of-stream on either read propagates as
     * EndOfFileException.
     */
    @Throws(IOException::class)
    override fun d(): Int = e().toInt() shl 8 or (e().toInt())

    @Throws(IOException::class)
    override fun e(): Short {
        val inputStream = revTarget as InputStream

        val ch1 = inputStream.read()
        if (ch1 == -1) {
            throw EndOfFileException()
        }
        return ch1.toShort()
    }

    /**
     * A null revTarget makes this a no-op. The keyboard is hidden for the view's window token with
     * no flags.
     */
    fun hideKeyboard() {
        val editView = revTarget as View?
        editView?.let {
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * When O_2.c() returns false the event is dropped without logging.
     */
    fun logEvent(params: Bundle?, eventName: String?) {
        if (O_2.c()) {
            val logger = revTarget as com.facebook.appevents.j_2
            logger.g(params, eventName)
        }
    }

    /**
     * Any failure, including a wrong target type or a non-numeric string, yields 0 after a
     * warning. For example, "10" gives 10 and "abc" gives 0.
     */
    override fun getAmount(): Int {
        return try {
            val info = this.revTarget as RewardInfo
            Integer.parseInt(info.getRewardAmount())
        } catch (e: Exception) {
            Log.w(
                MintegralMediationAdapter.TAG,
                "Failed to get reward amount.",
                e
            )
            0
        }
    }

    /**
     * Unlike getAmount, there is no catch here, so a wrong target type propagates.
     */
    override fun getType(): String {
        val info =
            this.revTarget as RewardInfo
        return info.getRewardName()
    }

    /**
     * Every bundle is logged under the same fixed pair of strings, "clx" and "_ae".
     */
    override fun onEvent(param: Bundle?) {
        (revTarget as EventLogConnector).logEvent(
            "clx",
            "_ae",
            param
        )
    }

    /**
     * A missing "settings_version" makes getInt throw JSONException. Version 3 selects
     * SettingsV3Transform; any other, such as 2 or 4, logs an error and falls back to
     * DefaultSettingsTransform(15). The chosen transform then builds the settings from the
     * TimeProvider target and the same JSON.
     */
    fun parseSettings(obj: JSONObject): com.google.firebase.crashlytics.internal.settings.a_2 {
        return obj.getInt("settings_version").let { ver ->
            val settingsJsonTransform: com.google.firebase.crashlytics.internal.settings.c_2 = when (ver) {
                3 -> SettingsV3Transform()
                else -> {
                    Log.e(
                        "FirebaseCrashlytics",
                        "Could not determine SettingsJsonTransform for settings version " + ver + ". Using default settings values.",
                        null
                    )
                    DefaultSettingsTransform(15)
                }
            }
            settingsJsonTransform.h(revTarget as TimeProvider, obj)
        }
    }

    /**
     * For EnumSet<Color> this returns EnumSet.noneOf(Color). A raw EnumSet type, or a type
     * argument that is not a Class such as a wildcard, throws JsonIOException.
     */
    override fun j(): Any {
        val type = revTarget as Type
        if (type !is ParameterizedType) {
            throw JsonIOException(
                "Invalid EnumSet type: $type"
            )
        }
        val elementType = type.actualTypeArguments[0]
        return if (elementType is Class<*>) {
            @Suppress("UNCHECKED_CAST")
            EnumSet.noneOf(elementType as Class<Nothing>)
        } else {
            throw JsonIOException(
                "Invalid EnumSet type: $type"
            )
        }
    }

    override fun onFinished() {
        (revTarget as StatusListener?)?.onFinished()
    }

    /**
     * Fills b from index 0 until byteCount bytes arrive or the stream ends, and returns how many
     * were read. For byteCount 4, a read of 3 followed by -1 returns 3. A byteCount of 0 returns 0
     * without reading. EndOfFileException is thrown only when the stream ends before the first
     * byte.
     */
    @Throws(IOException::class)
    fun readFully(byteCount: Int, b: ByteArray): Int {
        val inputStream = revTarget as InputStream
        var n = 0
        var count = 0
        while (
            run {
                // n takes the running total at the top of each pass, so after a -1 break it still
                // holds the bytes read before the end.
                n = count
                n
            } < byteCount
        ) {
            // count first gets this read's length (or -1) and then becomes the new running total.
            count =
                inputStream.read(
                    b, n, byteCount - n
                )
            if (count == -1) {
                break
            }
            count += n
        }
        if (n == 0 && count == -1) {
            throw EndOfFileException()
        }
        return n
    }

    /**
     * A view that is neither in edit mode nor a text editor hands off to whatever currently has
     * focus in its hierarchy. Otherwise it requests focus itself.
     */
    fun showKeyboard() {
        val editView = revTarget as View? ?: return
        var view: View?
        if (!editView.isInEditMode && !editView.onCheckIsTextEditor()) {
            view = editView.rootView.findFocus()
        } else {
            editView.requestFocus()
            view = editView
        }
        // Falls back to the window's content view when nothing in the hierarchy has focus.
        if (view == null) {
            view = editView.rootView.findViewById<View>(android.R.id.content)
        }
        // The runnable is posted only while the view holds window focus; otherwise the call does
        // nothing.
        if (view != null && view.hasWindowFocus()) {
            view.post(ViewRunnable(view, 2))
        }
    }

    /**
     * When no mediation callback is set, the click is not reported.
     */
    override fun onAdClicked() {
        (revTarget as PangleNativeAdController).mediationAdCallback.let {
            it?.reportAdClicked()
        }
    }

    /**
     * Every Vungle callback here forwards to the adapter's k listener with the adapter itself as
     * argument, and is skipped when that listener is null.
     */
    override fun onAdClicked(ad: BaseAd) {
        (revTarget as VungleInterstitialAdapter).apply {
            if (VungleInterstitialAdapter.k(this) != null) {
                VungleInterstitialAdapter.k(this)?.onAdClicked(this)
            }
        }
    }

    override fun onAdDismissed() {
    }

    /**
     * The end of a Vungle ad is forwarded as onAdClosed.
     */
    override fun onAdEnd(ad: BaseAd) {
        (revTarget as VungleInterstitialAdapter).apply {
            if (VungleInterstitialAdapter.k(this) != null) {
                VungleInterstitialAdapter.k(this)?.onAdClosed(this)
            }
        }
    }

    /**
     * The Vungle error is converted to an AdError once, so the log and the listener get the same
     * value.
     */
    override fun onAdFailedToLoad(ad: BaseAd, e: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(e)
        Log.w(
            VungleMediationAdapter.TAG,
            adError.toString()
        )
        (revTarget as VungleInterstitialAdapter).apply {
            if (VungleInterstitialAdapter.k(this) != null) {
                VungleInterstitialAdapter.k(this)?.onAdFailedToLoad(
                    this,
                    adError
                )
            }
        }
    }

    /**
     * Play failures are only logged and never reach the adapter's listener.
     */
    override fun onAdFailedToPlay(ad: BaseAd, e: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(e)
        Log.w(
            VungleMediationAdapter.TAG,
            adError.toString()
        )
    }

    override fun onAdImpression(ad: BaseAd) {
        // no impl
    }

    override fun onAdLeftApplication(ad: BaseAd) {
        (revTarget as VungleInterstitialAdapter).apply {
            if (VungleInterstitialAdapter.k(this) != null) {
                VungleInterstitialAdapter.k(this)?.onAdLeftApplication(this)
            }
        }
    }

    /**
     * revIndex 6 caches the ad as a SourceAd, and any other value caches it as a ProviderAd.
     * Either way it is stored in the cache's loadedAds under the request's key.
     */
    override fun onAdLoaded() {
        when (revIndex) {
            6 ->
                (revTarget as LoadTask).let {
                    (it.cache as AdCache).let {
                            // The inner lambda names its parameter map, so `it` here still refers
                            // to the LoadTask.
                            map ->
                        map.loadedAds.put(
                            (
                                    it.request as AdRequestInfo
                                    ).key,
                            (
                                    it.ad as SourceAd
                                    )
                        )
                    }
                }

            else ->
                (revTarget as LoadTask).let {
                    (it.cache as AdCache).let {
                            map ->
                        map.loadedAds.put(
                            (
                                    it.request as AdRequestInfo
                                    ).key,
                            (
                                    it.ad as ProviderAd
                                    )
                        )
                    }
                }

        }
    }

    override fun onAdLoaded(ad: BaseAd) {
        (revTarget as VungleInterstitialAdapter).apply {
            if (VungleInterstitialAdapter.k(this) != null) {
                VungleInterstitialAdapter.k(this)?.onAdLoaded(this)
            }
        }
    }

    override fun onAdShowed() {
        (revTarget  as PangleNativeAdController).mediationAdCallback.let {
            it?.reportAdImpression()
        }
    }

    /**
     * The start of a Vungle ad is forwarded as onAdOpened.
     */
    override fun onAdStart(ad: BaseAd) {
        (revTarget as VungleInterstitialAdapter).apply {
            if (VungleInterstitialAdapter.k(this) != null) {
                VungleInterstitialAdapter.k(this)?.onAdOpened(this)
            }
        }
    }

    /**
     * The token reaches SignalCallbacks unchanged.
     */
    override fun onBiddingTokenCollected(s: String) {
        (revTarget as SignalCallbacks).onSuccess(s)
    }

    /**
     * When callbackMenu differs from callbackMenu.k(), the close is treated as a sub-menu close
     * and the menu returned by k() is the one looked up. Panels are matched by identity, not
     * equality. A sub-menu close notifies the panel first and then always closes it with true;
     * otherwise allMenusAreClosing is passed on. With a null panel list or no match, nothing
     * happens.
     */
    override fun onCloseMenu(
        callbackMenu: n_2,
        allMenusAreClosing: Boolean
    ) {
        val subMenu = callbackMenu.k()
        val isSubMenuClosing =
            (callbackMenu !== subMenu)
        (if (isSubMenuClosing) subMenu else callbackMenu).let { closingMenu ->
            (revTarget as MenuHostDelegate).run {
                panels?.firstOrNull { panel ->
                    panel != null && panel.menu === closingMenu
                }?.let {
                    if (isSubMenuClosing) {
                        notifyPanelClosed(
                            it.featureId,
                            it,
                            subMenu
                        )
                        closePanel(it, true)
                    } else closePanel(it, allMenusAreClosing)
                }
            }
        }
    }

    /**
     * The error built with code 105 supplies only its message to the callback and is logged
     * afterwards.
     */
    override fun onInitFail(s: String) {
        AdErrors.createError(
            105,
            s
        ).apply {
            (revTarget as InitializationCompleteCallback).onInitializationFailed(
                message
            )
            Log.w(
                MintegralMediationAdapter.TAG,
                this.toString()
            )
        }
    }

    override fun onInitSuccess() {
        (revTarget as
        InitializationCompleteCallback).onInitializationSucceeded()
    }

    /**
     * Acts only when subMenu is identical to its own k(), and only with an action bar, a non-null
     * window callback and a delegate that is not destroyed. It reports true in every case.
     */
    override fun onOpenSubMenu(subMenu: n_2): Boolean {
        if (subMenu === subMenu.k()) {
            val delegate = revTarget as MenuHostDelegate
            if (delegate.hasActionBar) {
                delegate.window.callback.let {
                    callback ->
                    if (callback != null && !delegate.destroyed) {
                        // 108 is the support action bar feature id
                        callback.onMenuOpened(
                            108,
                            subMenu
                        )
                    }
                }
            }
        }
        return true
    }

    /**
     * The reward item is ignored. revIndex 8 notifies the SourceRewardHandler listener, and any
     * other value notifies the ProviderRewardHandler listener.
     */
    override fun onUserEarnedReward(p0: RewardItem) {
        when (revIndex) {
            8 -> (revTarget as SourceRewardHandler).listener.onUserEarnedReward()
            else -> (revTarget as ProviderRewardHandler).listener.onUserEarnedReward()
        }
    }

    /**
     * InputStream.skip can return 0 before the end, so a single read tells the two apart: -1
     * stops, and any byte counts as one skipped. For count 10, skips of 4, then 0, then a byte
     * read, then 5 return 10. Skips of 4, then 0, then -1 return 4.
     */
    @Throws(IOException::class)
    override fun skip(count: Long): Long {
        if (count < 0) {
            return 0
        }
        var n = count
        while (n > 0) {
            val inputStream = revTarget as InputStream
            val nr = inputStream.skip(n)
            if (nr <= 0) {
                if (inputStream.read() ==
                    -1
                ) {
                    break
                } else {
                    n--
                }
            } else {
                n -= nr
            }
        }
        return count - n
    }

    /**
     * The result is built from zzd, zzc and zze, an empty string and the Matrix target before zzb
     * and zza are called on the element.
     */
    override fun zza(o: Any?): Any {
        val element = o as zzpi
        val result = RecognizedText(
            element.zzd(),
            element.zzc(),
            element.zze(),
            "",
            revTarget as Matrix
        )
        element.zzb()
        element.zza()
        return result
    }

    companion object {
        /**
         * Volatile makes a write visible to all threads, and JvmField exposes it as a plain static
         * field.
         */
        @Volatile @JvmField var instance: AdEventBridge? = null
    }
}
