/*
 * Collects companion helpers around interstitial ads: choosing which of several loaded ads to
 * show, loading or showing an interstitial behind a loading dialog or countdown, and finding a
 * NavController. Alongside these sit unrelated utilities for a timeout queue, overflow checks,
 * drawables, and RSA key fetching and signature checks. The two ad paths share a pattern. When
 * AdConfigChecker enables the config space they set AdManager.isInterstitialActive, seed a
 * Lifecycle.Event ref with ON_ANY, register AdLifecycleCallbacks on the application, and pass that
 * ref and an observer writing to it on to a callback or timer. When the space is disabled they
 * call navOrBack and then onDismiss without showing anything.
 */
package adsinterstitial

import adsconfig.AdConfigChecker
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.Base64
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.ads3.AdManager
import app.ads4.AdLifecycleCallbacks
import app.ads4.InterstitialCallback
import app.ads4.InterstitialCountdownTimer
import app.ui.network.LoadingDialogManager
import app.util.OneDimensionalWriter
import com.facebook.FacebookSdk
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.Throws
import kotlin.jvm.internal.Ref
import okio.AsyncTimeout
import pion.datlt.libads.utils.StateLoadAd
import security.conscrypt.InterstitialFlow
import w3.t_2

/**
 * Apart from the abstract applyTo, every member lives in the companion and is used without an
 * instance.
 */
abstract class AdsLoadHelper {
    abstract fun applyTo(target: t_2, x: Float, y: Float)

    companion object {
        // Tries three ad sources in fixed priority: the main result, then the preload, then the
        // resume ad, each only once every higher source has reached LOAD_FAILED. The first source
        // found in SUCCESS is set to HAS_BEEN_OPENED so a repeat call cannot show it again, and
        // the pending timeout is cancelled before showing. While a higher source is still loading
        // no branch matches and nothing happens; for example, main LOAD_FAILED with the preload
        // still loading shows nothing even if resume is SUCCESS.
        fun openWhenLoaded(
            isNavigated: Ref.BooleanRef,
            isTResultOpen: Ref.ObjectRef<StateLoadAd>,
            mTimeoutHandler: Handler,
            mTimeoutRunnable: Runnable,
            fragment: Fragment,
            spaceName: String,
            spaceNameMax: String,
            layoutId: Int? = null,
            onLoadFail:() -> Unit,
            isPReLoadOpen: Ref.ObjectRef<StateLoadAd>,
            spaceNamePreload: String,
            isOpenResume: Ref.ObjectRef<StateLoadAd>,
            spaceNameResume: String
        ) {
            // Once navigation has happened, later load results are ignored.
            if (isNavigated.element) return
            when {
                isTResultOpen.element == StateLoadAd.SUCCESS -> {
                    isTResultOpen.element = StateLoadAd.HAS_BEEN_OPENED
                    mTimeoutHandler.removeCallbacks(mTimeoutRunnable)
                    // Uses showLoadedInter with its defaults, so isFakeLoading is false and the
                    // timer's onFinish runs at once with no loading dialog.
                    fragment.showLoadedInter(
                        spaceNameConfig = spaceName, spaceName = spaceNameMax, containerId=layoutId, navOrBack = onLoadFail
                    )
                }
                isTResultOpen.element == StateLoadAd.LOAD_FAILED && isPReLoadOpen.element == StateLoadAd.SUCCESS -> {
                    isPReLoadOpen.element = StateLoadAd.HAS_BEEN_OPENED
                    mTimeoutHandler.removeCallbacks(mTimeoutRunnable)
                    fragment.showLoadedInter(
                        spaceNameConfig = spaceName, spaceName = spaceNamePreload, containerId=layoutId, navOrBack = onLoadFail
                    )
                }
                isTResultOpen.element == StateLoadAd.LOAD_FAILED && isPReLoadOpen.element == StateLoadAd.LOAD_FAILED && isOpenResume.element == StateLoadAd.SUCCESS -> {
                    isOpenResume.element = StateLoadAd.HAS_BEEN_OPENED
                    mTimeoutHandler.removeCallbacks(mTimeoutRunnable)
                    // The resume ad goes through InterstitialFlow rather than showLoadedInter.
                    InterstitialFlow.showInterstitial(fragment, spaceName, spaceNameResume, layoutId,onLoadFail)
                }
                // All three sources failed, so the caller's fallback runs in place of an ad.
                isTResultOpen.element == StateLoadAd.LOAD_FAILED && isPReLoadOpen.element == StateLoadAd.LOAD_FAILED && isOpenResume.element == StateLoadAd.LOAD_FAILED -> {
                    mTimeoutHandler.removeCallbacks(mTimeoutRunnable)
                    onLoadFail.invoke()
                }
            }
        }

        // Takes the next expired timeout from the queue, waiting if none has expired yet.
        @Throws(InterruptedException::class)
        fun takeSegment(): AsyncTimeout? {
            // Object.wait below requires the caller to hold the monitor of
            // AsyncTimeout::class.java, otherwise it throws IllegalMonitorStateException. head is
            // a sentinel whose next is the first queued node.
            var currentSegment = AsyncTimeout.head!!
            var nextSegment = currentSegment.next

            return if (nextSegment == null) {
                // Queue is empty. Wait until something is enqueued or the idle timeout elapses.
                val waitStartNanos = System.nanoTime()
                (AsyncTimeout::class.java as java.lang.Object).wait(AsyncTimeout.IDLE_TIMEOUT_MILLIS)

                // Returning head itself tells the caller the queue stayed idle for the full
                // timeout. null means look again, since wait can also return on notify or
                // spuriously.
                when {
                    // The idle timeout elapsed with nothing enqueued.
                    AsyncTimeout.head!!.next == null && System.nanoTime() - waitStartNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS -> AsyncTimeout.head

                    // Woken early; the caller has to look again.
                    else -> null
                }

            } else {
                // Time left until the first queued node times out.
                val segmentTimeoutNanos = nextSegment.timeoutAt - System.nanoTime()
                // wait takes milliseconds plus a nanosecond remainder; for example, 2,500,000 ns
                // becomes wait(2, 500000).
                if (segmentTimeoutNanos > 0) {
                    // Not timed out yet. Wait until its scheduled timeout.
                    (AsyncTimeout::class.java as java.lang.Object).wait(segmentTimeoutNanos / 1000000L, (segmentTimeoutNanos - (segmentTimeoutNanos / 1000000L) * 1000000L).toInt())
                    null
                } else {
                    // Timed out: unlink it from the queue and return it.
                    AsyncTimeout.head!!.next = nextSegment.next
                    // Clearing next detaches the returned node from the rest of the queue.
                    nextSegment.next = null
                    nextSegment
                }
            }
        }


        // Only isFitsInType decides; l, r and operation only build the message, e.g. (1, 2, "add",
        // false) throws "overflow: add(1, 2)".
        fun checkIntOverflow(l:Int, r:Int, operation: String, isFitsInType: Boolean) {
            if (!isFitsInType) {
                throw ArithmeticException("overflow: $operation($l, $r)")
            }
        }

        // The caller computes isFitsInType, and the message names 64 as the second operand
        // whatever l is.
        fun checkLongMultiply(l: Long, isFitsInType: Boolean) {
            if (!isFitsInType) {
                throw ArithmeticException("overflow: checkedMultiply($l, 64)")
            }
        }

        // At each level it checks the fragment itself, then the primary navigation fragment of its
        // parent manager, then moves up to the parent fragment. Only after the top does it fall
        // back to the fragment's view, then a DialogFragment's window decor view, and finally it
        // throws.
        fun Fragment.findNavController(): NavController {
            var findFragment: Fragment? = this
            while (findFragment != null) {
                if (findFragment is NavHostFragment) {
                    return findFragment.navController
                }
                val primaryNavFragment = findFragment.parentFragmentManager
                    .primaryNavigationFragment
                if (primaryNavFragment is NavHostFragment) {
                    return primaryNavFragment.navController
                }
                findFragment = findFragment.parentFragment
            }

            // Try looking for one associated with the view instead, if applicable
            val view = view
            if (view != null) {
                // Navigation.findNavController throws IllegalStateException itself if no
                // controller is attached to this view or its ancestors.
                return Navigation.findNavController(view)
            }

            // If the fragment is a dialog, look it up from the dialog's window.
            val dialog = if (this is DialogFragment) this else null
            // Reached only when view is null, so a DialogFragment without a content view is still
            // resolved through its window.
            dialog?.dialog?.window?.let { return Navigation.findNavController(it.decorView) }
            throw IllegalStateException(
                "Fragment $this does not have a NavController set"
            )
        }

        // Delegates to AppCompat's ResourceManagerInternal singleton instead of
        // Context.getDrawable; the result is nullable.
        fun getDrawableCompat(context: Context, drawableId: Int): Drawable? {
            return ResourceManagerInternal.get().getDrawable(context, drawableId)
        }


        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun parsePublicKey(publicKeyPEM: String): PublicKey {
            // Strips the PEM header, footer and newlines before Base64-decoding. The bytes must
            // form an X.509 SubjectPublicKeyInfo, and KeyFactory throws InvalidKeySpecException if
            // they are not an RSA key.
            val encoded = Base64.decode(
                publicKeyPEM.replace("\n", "")
                    .replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", ""), Base64.DEFAULT
            )

            val spec = X509EncodedKeySpec(encoded)
            return KeyFactory.getInstance("RSA").generatePublic(spec)
        }

        @Throws(InterruptedException::class, MalformedURLException::class)
        fun fetchPublicKey(kid: String): String? {
            // Builds an HTTPS URL on the www host of the SDK's configured Facebook domain, at its
            // well-known OpenID keys path.
            val uri =
                URL("https", "www." + FacebookSdk.getFacebookDomain(), "/.well-known/oauth/openid/keys/")
            val lock = ReentrantLock()
            val condition = lock.newCondition()
            val key = Ref.ObjectRef<String>()

            // The lock, condition and key ref are handed to the task run on the SDK executor. The
            // method later returns key.element as it stands after the wait.
            FacebookSdk.getExecutor().execute(com.vungle.ads.internal.load.h(uri, key, kid, lock, condition, 1))
            lock.withLock {
                // await gives up after 5000 ms and its boolean result is ignored, so on timeout
                // the method returns whatever key.element holds, which is null if it was never
                // set.
                condition.await(5000, TimeUnit.MILLISECONDS)
            }
            return key.element
        }

        fun verifySignature(
            publicKey: PublicKey,
            dataToSign: String,
            signature: String
        ): Boolean {
            // Verifies SHA256withRSA over the data's UTF-8 bytes, decoding the signature as
            // URL-safe Base64. Decoding errors, wrong keys and mismatches all yield false rather
            // than an exception.
            return try {
                val sig = Signature.getInstance("SHA256withRSA")
                sig.initVerify(publicKey)
                sig.update(dataToSign.toByteArray())
                val sigBytes = Base64.decode(signature, Base64.URL_SAFE)
                sig.verify(sigBytes)
            } catch (e: Exception) {
                // Any failure counts as an invalid signature
                false
            }
        }

        // Shows a non-cancelable loading dialog, then asks AdManager to load spaceName tied to
        // this fragment's lifecycle. navOrBack, onDismiss, the state ref, the registered callbacks
        // and the observer all go into InterstitialCallback for the steps after loading.
        // AdLifecycleCallbacks gets 0 as its second argument here and 1 in showLoadedInter.
        fun Fragment.loadAndShowInterstitial(
            spaceNameConfig: String,
            spaceName: String,
            containerId: Int? = null,
            navOrBack: () -> Unit,
            onDismiss: () -> Unit
        ) {
            // spaceNameConfig selects the config flag checked, while spaceName is the ad unit id
            // actually loaded.
            if (AdConfigChecker.isSpaceEnabled(
                    context = context,
                    spaceName = spaceNameConfig,
                )
            ) {
                AdManager.isInterstitialActive = true
                // ON_ANY is the starting value before any event arrives; the observer below
                // overwrites it with each event it receives.
                val state = Ref.ObjectRef<Lifecycle.Event>().apply {
                    element = Lifecycle.Event.ON_ANY
                }
                val adLifecycleInterstitial = AdLifecycleCallbacks(state, 0)
                OneDimensionalWriter.getInstance().sdkContext.getApplication()
                    .registerActivityLifecycleCallbacks(adLifecycleInterstitial)
                // Not registered here; it is passed to InterstitialCallback together with the
                // state it writes.
                val observerAdInterstitial = object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        state.element = event
                    }
                }
                // The dialog manager is created on first use and reused afterwards.
                if (LoadingDialogManager.instance == null) {
                    LoadingDialogManager.instance = LoadingDialogManager()
                }
                val loadingDialogManager = LoadingDialogManager.instance!!
                loadingDialogManager.showLoading(
                    context = activity,
                    isCancelable = false,
                )
                // Uses the OneDimensionalWriter instance as the context, while the fragment's own
                // lifecycle is passed separately.
                AdManager.loadInterstitial(
                    context = OneDimensionalWriter.getInstance(),
                    adUnitId = spaceName,
                    layoutId = containerId,
                    lifecycle = this.lifecycle,
                    interstitialCallback = InterstitialCallback(
                        spaceNameConfig,
                        spaceName,
                        navOrBack,
                        state,
                        adLifecycleInterstitial,
                        this,
                        observerAdInterstitial,
                        onDismiss
                    )

                )
            } else {
                // With the space disabled, navigation runs first and onDismiss right after.
                navOrBack.invoke()
                onDismiss.invoke()
            }
        }

        // Shows an already loaded interstitial through InterstitialCountdownTimer, by default with
        // 7000 ms total and a 1000 ms interval. With isFakeLoading it shows a cancelable loading
        // dialog and starts the timer. Otherwise it calls onFinish directly, skipping the dialog
        // and countdown. Unlike in loadAndShowInterstitial, onDismiss is optional here.
        fun Fragment.showLoadedInter(
            spaceNameConfig: String,
            spaceName: String,
            timeoutCounter: Long = 7000,
            isOnResume: Boolean = false,
            containerId: Int? = null,
            isFakeLoading: Boolean = false,
            countDownInterval: Long = 1000,
            navOrBack: () -> Unit,
            onDismiss: (() -> Unit)? = null,
        ) {
            if (AdConfigChecker.isSpaceEnabled(
                    context = context,
                    spaceName = spaceNameConfig,
                )
            ) {
                AdManager.isInterstitialActive = true
                val state = Ref.ObjectRef<Lifecycle.Event>().apply {
                    element = Lifecycle.Event.ON_ANY
                }
                val callback = AdLifecycleCallbacks(state, 1)
                OneDimensionalWriter.getInstance().sdkContext.getApplication()
                    .registerActivityLifecycleCallbacks(callback)
                val lifecycleObserver = object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        state.element = event
                    }
                }

                // The timer gets the state ref, callbacks and observer set up above, plus
                // isOnResume and the optional onDismiss.
                val countdownTimer =
                    InterstitialCountdownTimer(
                        countDownInterval,
                        spaceName,
                        containerId,
                        this@showLoadedInter,
                        timeoutCounter,
                        spaceNameConfig,
                        navOrBack,
                        state,
                        callback,
                        lifecycleObserver,
                        isOnResume,
                        onDismiss
                    )

                if (isFakeLoading) {
                    if (LoadingDialogManager.instance == null) {
                        LoadingDialogManager.instance = LoadingDialogManager()
                    }
                    val loadingDialogManager = LoadingDialogManager.instance!!
                    // Cancelable here, unlike the dialog in loadAndShowInterstitial.
                    loadingDialogManager.showLoading(
                        context = activity,
                        isCancelable = true,
                    )
                    countdownTimer.start()
                } else countdownTimer.onFinish()
            } else {
                // Safe call because onDismiss defaults to null.
                navOrBack.invoke()
                onDismiss?.invoke()
            }
        }

    }
}
