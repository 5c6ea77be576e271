/*
 * Implements ad event handling for one native ad space, reacting to clicks, shows and collapsible
 * clicks using the ConfigAds stored for spaceName in AdConfigRegistry. A second constructor fills
 * the same fields with asset, executor and file objects for openAssetStream and dispatchEvent.
 * Fields are typed Any? and cast where used, so each method only works on an object built by the
 * matching constructor: the ad events cast layout to ViewGroup and secondary to String, while
 * dispatchEvent casts secondary to Executor and openAssetStream casts source to b_2. A cast
 * against the other constructor's values throws ClassCastException.
 */
package app.ads4

import adlistener.AdEventListener
import adloader.AdConfigChecker
import android.content.res.AssetManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.n_2
import androidx.fragment.app.Fragment
import androidx.profileinstaller.b_2
import app.ads3.AdManager
import app.ui.network.AdConfigRegistry
import com.bumptech.glide.e_2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executor
import kotlin.jvm.functions.Function0
import pion.datlt.libads.admob.ads.NativeAd2
import pion.datlt.libads.model.ConfigAds

class AdListener2 : AdEventListener {
    /**
     * A String space name from the first constructor, an Executor from the second.
     */
    val secondary: Any?
    val source: Any?
    val spaceName: String
    /**
     * The ad container ViewGroup from the first constructor, a File from the second.
     */
    val layout: Any?
    var collapsibleLayout: Any? = null
    var onLoadedCallback: Any? = null
    /**
     * The Int from the first constructor, or whatever the second picks by API level.
     */
    val extra: Serializable?
    var preloadFlag: Boolean

    /**
     * preloadFlag and extra are kept only to repeat the load in onAdShow.
     */
    constructor(spaceName: String, source: Fragment, secondary: String, preloadFlag: Boolean, extra: Int?, layout: ViewGroup?, collapsibleLayout: ViewGroup?, onLoadedCallback: Function0<*>?) {
        this.spaceName = spaceName
        this.source = source
        this.secondary = secondary
        this.preloadFlag = preloadFlag
        this.extra = extra
        this.layout = layout
        this.collapsibleLayout = collapsibleLayout
        this.onLoadedCallback = onLoadedCallback
    }

    /**
     * Leaves collapsibleLayout and onLoadedCallback null, so no click callback can run.
     */
    constructor(manager: AssetManager, secondary: Executor, source: b_2, spaceName: String, layout: File) {
        this.preloadFlag = false
        this.secondary = secondary
        this.source = source
        this.spaceName = spaceName
        this.layout = layout
        // Byte array matching the running API level; null outside 24..34.
        this.extra = if (Build.VERSION.SDK_INT <= 34) {
            when (Build.VERSION.SDK_INT) {
                24, 25 -> androidx.profileinstaller.c_2.h
                26 -> androidx.profileinstaller.c_2.g
                27 -> androidx.profileinstaller.c_2.f
                28, 29, 30 -> androidx.profileinstaller.c_2.e
                31, 32, 33, 34 -> androidx.profileinstaller.c_2.d
                else -> null
            }
        } else null
    }

    override fun onSavedState(extras: Bundle) {
        e_2.n(extras)
    }

    /**
     * Marks the click globally on every call; the hiding below only happens when the space's
     * config asks for it.
     */
    override fun onAdClicked() {
        AdManager.isAdClicked = true
        val ads = AdConfigRegistry.configMap.get(this.spaceName) as ConfigAds?
        if (ads != null && ads.isCloseWhenClick()) {
            // Set before the views are removed.
            NativeAd2.closedByClick = true
            (this.layout as ViewGroup).removeAllViews()
            (this.layout as ViewGroup).setVisibility(View.GONE)
            (this.collapsibleLayout as ViewGroup?)?.setVisibility(View.GONE)
        }
        // Runs on every click, whether or not the ad was closed above.
        val callback = this.onLoadedCallback as Function0<*>?
        callback?.invoke()
    }
    override fun onAdClose() {}
    override fun onAdError(error: String) {}

    /**
     * Preloads a replacement as soon as this ad shows, when the space's config asks for it.
     */
    override fun onAdShow() {
        val ads = AdConfigRegistry.configMap.get(this.spaceName) as ConfigAds?
        if (ads != null && ads.isPreloadAfterShow()) {
            // Passes back the stored space, secondary name, flag and extra so the reload targets
            // the same space with the same options.
            AdConfigChecker.loadAd(this.source as Fragment, this.spaceName, this.secondary as String, this.preloadFlag, this.extra as Int?, null, null, 232)
        }
    }

    /**
     * Opens an asset through its file descriptor; a missing asset gives null instead of an
     * exception, while any other IOException still propagates.
     */
    @Throws(IOException::class)
    fun openAssetStream(assets: AssetManager, fileName: String): FileInputStream? {
        var result: FileInputStream? = null
        try {
            val fd = assets.openFd(fileName)
            result = fd.createInputStream()
            return result
        } catch (e: FileNotFoundException) {
            // AssetManager.openFd throws FileNotFoundException for compressed assets; only then is
            // e() called on source.
            if (e.message?.contains("compressed") == true) {
                (this.source as b_2).e()
            }
            return result
        }
    }
    /**
     * Unlike onAdClicked, this only hides the views: it keeps their children, sets no closed flag
     * and runs no callback.
     */
    override fun onCollapsibleAdClick() {
        val ads = AdConfigRegistry.configMap.get(this.spaceName) as ConfigAds?
        if (ads != null && ads.isCloseWhenClickCollapsible()) {
            (this.layout as ViewGroup).setVisibility(View.GONE)
            (this.collapsibleLayout as ViewGroup?)?.setVisibility(View.GONE)
        }
    }

    /**
     * Wraps the event in an n_2 task and hands it to the stored Executor, so it runs on that
     * executor's thread, not the caller's.
     */
    fun dispatchEvent(code: Int, data: Serializable?) {
        val task = n_2(this, code, 2, data)
        (this.secondary as Executor).execute(task)
    }
}
