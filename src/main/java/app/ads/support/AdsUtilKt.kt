/*
 * Sets up onboarding ads, and also holds small okio, file, math, shape and elevation helpers. For
 * ads, setupAdLayout styles an inflated native layout from the registry config for a space, then
 * starts three loads. It creates three StateLoadAd refs and one shared foundAds flag, and gives
 * them to an OnBoardAdLoader timeout runnable and to three HandlerAdStateCallback instances.
 * openAdWithFallback and openFirstLoadedAd take the same refs, pick one space name, and pass it to
 * loadAndShowAd. That function shows the ad through OneDimensionalWriter, or hides the containers
 * when the config is disabled.
 */
package app.ads.support

import adconfig.AdConfigChecker
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.P_2
import androidx.fragment.app.Fragment
import app.ads.ActionRunner
import app.ads4.HandlerAdStateCallback
import app.ads4.OnBoardAdLoader
import app.ads4.PreloadAfterShowListener
import app.ui.network.AdConfigRegistry
import app.util.OneDimensionalWriter
import corner.CornerTreatment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.Socket
import kotlin.jvm.internal.Ref
import net.SocketTimeout
import okio.A_2
import okio.B_2
import okio.E_2
import okio.F_2
import okio.H
import pion.datlt.libads.utils.StateLoadAd
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardFragment
import provider.WriterProvider
import shape.CutCornerTreatment
import shape.MaterialShapeDrawable
import shape.RoundedCornerTreatment

/**
 * Process-wide holder with no initializer here, so it stays null until something assigns it.
 */
@JvmField
var appContext: Context? = null

/**
 * Checks the slots in fixed priority, opening, then inter, then native, and shows the first one in
 * SUCCESS even if a higher slot is still LOADING. For example, opening LOADING and inter SUCCESS
 * shows spaceName2. Setting foundAds makes every later call return at once. It neither cancels the
 * handler runnable nor moves any state to HAS_BEEN_OPENED.
 */
fun openFirstLoadedAd(opening:Ref.ObjectRef<StateLoadAd>,foundAds:Ref.BooleanRef,fragment: Fragment,spaceNameConfig: String,spaceName1:String, isPreload:Boolean, requestCode:Int, container: ViewGroup, containerFake:ViewGroup?, viewDrawNativeFake: View,completed:()->Unit, interLoadShow: Ref.ObjectRef<StateLoadAd>,spaceName2:String,nativeLoadShow:Ref.ObjectRef<StateLoadAd>,spaceName3:String ){
    // Mở quảng cáo đầu tiên tải thành công
    if (foundAds.element) return  // Nếu đã có quảng cáo được mở, không làm gì nữa
    if (opening.element==StateLoadAd.SUCCESS) {
        foundAds.element = true
        loadAndShowAd(fragment,spaceNameConfig,spaceName1, isPreload,requestCode, container,containerFake,viewDrawNativeFake,completed)
    } else if (interLoadShow.element==StateLoadAd.SUCCESS) {
        foundAds.element = true
        loadAndShowAd(fragment,spaceNameConfig,spaceName2, isPreload,requestCode, container,containerFake,viewDrawNativeFake,completed)
    } else if (nativeLoadShow.element==StateLoadAd.SUCCESS) {
        foundAds.element = true
        loadAndShowAd(fragment,spaceNameConfig,spaceName3, isPreload,requestCode, container,containerFake,viewDrawNativeFake,completed)
    }
}
/**
 * Strict fallback: a lower slot wins only when every higher slot is LOAD_FAILED. With opening
 * still LOADING and inter SUCCESS, nothing happens yet. The chosen slot moves to HAS_BEEN_OPENED,
 * which no branch matches, so a repeat call shows nothing. foundAds is read here but never set.
 */
fun openAdWithFallback(foundAds:Ref.BooleanRef,opening:Ref.ObjectRef<StateLoadAd>,handler:Handler,runnable: Runnable,fragment: Fragment,spaceNameConfig: String,spaceName1:String, isPreload:Boolean, requestCode:Int, container: ViewGroup, containerFake:ViewGroup?, viewDrawNativeFake: View,completed:()->Unit, interLoadShow: Ref.ObjectRef<StateLoadAd>,spaceName2:String,nativeLoadShow:Ref.ObjectRef<StateLoadAd>,spaceName3:String ){
    if (foundAds.element) return

    when {
        opening.element== StateLoadAd.SUCCESS -> {
            // Cancels the pending timeout runnable so it cannot also act once an ad has been
            // chosen.
            handler.removeCallbacks(runnable)
            opening.element = StateLoadAd.HAS_BEEN_OPENED
            loadAndShowAd(fragment,spaceNameConfig,spaceName1, isPreload,requestCode, container,containerFake,viewDrawNativeFake,completed)
        }

        opening.element== StateLoadAd.LOAD_FAILED && interLoadShow.element== StateLoadAd.SUCCESS -> {
            handler.removeCallbacks(runnable)
            interLoadShow.element = StateLoadAd.HAS_BEEN_OPENED
            loadAndShowAd(fragment,spaceNameConfig,spaceName2, isPreload,requestCode, container,containerFake,viewDrawNativeFake,completed)
        }

        opening.element== StateLoadAd.LOAD_FAILED && interLoadShow.element== StateLoadAd.LOAD_FAILED && nativeLoadShow.element== StateLoadAd.SUCCESS -> {
            handler.removeCallbacks(runnable)
            nativeLoadShow.element = StateLoadAd.HAS_BEEN_OPENED
            loadAndShowAd(fragment,spaceNameConfig,spaceName3, isPreload,requestCode, container,containerFake,viewDrawNativeFake,completed)
        }
        // All three loads failed: only the timeout is cancelled, and nothing is shown or completed
        // here.
        opening.element== StateLoadAd.LOAD_FAILED && interLoadShow.element== StateLoadAd.LOAD_FAILED && nativeLoadShow.element== StateLoadAd.LOAD_FAILED -> {
            handler.removeCallbacks(runnable)
        }
    }
}

/**
 * Opens in append mode, so existing bytes are kept; fileSink below truncates instead.
 */
fun appendingSink(file: File): okio.b_2 {
    val stream = FileOutputStream(file, true)
    return okio.b_2(stream, H())
}

fun bufferSink(sink: E_2): A_2 {
    return A_2(sink)
}

fun bufferSource(source: F_2): B_2 {
    return B_2(source)
}

/**
 * If t(first) holds, second is returned unchanged. Otherwise first is returned when t(second)
 * holds or both values are equal. Two unequal values where neither passes t give NaN.
 */
fun mergeDoubles(first: Double, second: Double): Double {
    if (com.google.common.primitives.a_2.t(first)) {
        return second
    }
    return if (!com.google.common.primitives.a_2.t(second) && first != second) Double.NaN else first
}

/**
 * The message is formatted only on failure. A format string that does not match args throws a
 * formatting exception instead of IllegalStateException.
 */
fun checkState(condition: Boolean, format: String, vararg args: Any?) {
    if (!condition) {
        throw IllegalStateException(String.format(format, *args))
    }
}

/**
 * Only type 1 gives a cut corner. 0 and every other value give a new RoundedCornerTreatment(0).
 */
fun createCornerTreatment(type: Int): CornerTreatment {
    if (type != 0) {
        if (type != 1) {
            return RoundedCornerTreatment(0)
        }
        return CutCornerTreatment()
    }
    return RoundedCornerTreatment(0)
}

/**
 * True only when the error has a cause and its message contains the getsockname text. A null
 * message gives false.
 */
fun isGetsocknameError(error: AssertionError): Boolean {
    if (error.cause != null) {
        val message = error.message
        if (message != null && message.contains("getsockname failed")) {
            return true
        }
    }
    return false
}

/**
 * A plain file sitting at dirPath is deleted so the directory can be made. The results of delete
 * and mkdirs are not checked, and no file is created for fileName; only the path is returned.
 */
fun prepareFile(dirPath: String, fileName: String): File {
    val dir = File(dirPath)
    if (dir.isFile) {
        dir.delete()
    }
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return File(dir, fileName)
}

// Sums the elevation of all parent views and stores it on the drawable when it changed
fun setParentAbsoluteElevation(view: View, drawable: MaterialShapeDrawable) {
    // Without an enabled overlay provider, the drawable is left untouched.
    val overlayProvider = drawable.drawableState.elevationOverlayProvider
    if (overlayProvider != null && overlayProvider.enabled) {
        var parent = view.parent
        var elevation = 0.0f
        // The walk stops at the first parent that is not a View, such as the view root.
        while (parent is View) {
            elevation += P_2.i(parent)
            parent = parent.parent
        }
        val state = drawable.drawableState
        // updateElevation runs only on a change. For example, ancestors at 2f and 4f store 6f
        // once; an unchanged 6f triggers nothing.
        if (state.parentAbsoluteElevation != elevation) {
            state.parentAbsoluteElevation = elevation
            drawable.updateElevation()
        }
    }
}

fun setupAdLayout(fragment: OnBoardFragment,spaceNameConfig: String,spaceName1:String,spaceName2:String,spaceName3:String,layoutToAttachAds: FrameLayout,containerFake:FrameLayout?,actionRunner:ActionRunner?,flags:Int) {
    // Used below as the postDelayed delay, in milliseconds, before the fallback runnable fires.
    val loadTimeout=AdConfigRegistry.loadTimeout
    // Inflated with a null parent, so it has no container layout params until it is attached.
    val viewAdsInflateFromXml=LayoutInflater.from(fragment.context).inflate(R.layout.layout_native_ad, null)
    // Bit 0x800 of flags means no action runner was passed
    val runner=if ((flags and 0x800) != 0) null else actionRunner
    if(AdConfigChecker.isAdEnabled(fragment.context,spaceNameConfig)){
        AdConfigRegistry.configs[spaceNameConfig]?.let { adsConfig ->
            runCatching {
                val background=viewAdsInflateFromXml.findViewById<ConstraintLayout>(R.id.background)
                background.setBackgroundColor(android.graphics.Color.parseColor(adsConfig.backGroundColor))
            }
            runCatching {
                val title=viewAdsInflateFromXml.findViewById<TextView>(R.id.ad_headline)
                val subTitle=viewAdsInflateFromXml.findViewById<TextView>(R.id.ad_body)
                title.setTextColor(android.graphics.Color.parseColor(adsConfig.textContentColor))
                subTitle.setTextColor(android.graphics.Color.parseColor(adsConfig.textContentColor))
            }
            runCatching {
                val listString: MutableList<Int> = mutableListOf()
                // Each color is parsed alone; unparseable entries are dropped and the rest are
                // kept.
                adsConfig.ctaGradientListColor?.forEach {
                    kotlin.runCatching {
                        listString.add(android.graphics.Color.parseColor(it))
                    }
                }
                // A linear gradient takes at least two colors. An empty list gets two copies of a
                // default color, and a single color is duplicated into a solid fill, for example
                // [red] becomes [red, red].
                if (listString.isEmpty()) {
                    // A detached fragment has no context, so a literal color replaces the
                    // resource.
                    if(fragment.context!=null){
                        listString.add(fragment.requireContext().getColor(R.color.blue_main))
                        listString.add(fragment.requireContext().getColor(R.color.blue_main))
                    }else{
                        listString.add(android.graphics.Color.parseColor("#3ADB41"))
                        listString.add(android.graphics.Color.parseColor("#3ADB41"))
                    }
                } else if (listString.size == 1) {
                    listString.add(listString[0])
                }
                val shape = android.graphics.drawable.GradientDrawable(
                    android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT,
                    listString.toIntArray()
                )
                shape.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                // Converts dp to pixels with system metrics; for example, 8 dp at density 2.0
                // gives 16 px.
                val radius =
                    android.util.TypedValue.applyDimension(
                        android.util.TypedValue.COMPLEX_UNIT_DIP,
                        adsConfig.ctaConnerRadius,
                        android.content.res.Resources.getSystem().displayMetrics
                    )
                shape.cornerRadius = radius
                val button=viewAdsInflateFromXml.findViewById<TextView>(R.id.ad_call_to_action)
                // Clears the tint so it does not paint over the gradient background.
                button.backgroundTintList = null
                button.background = shape
                button.setTextColor(android.graphics.Color.parseColor(adsConfig.textCTAColor))
                // Only a non-null ratio is applied; the cast is nullable, so missing layout params
                // are set back as null.
                adsConfig.ctaRatio?.let {
                    val param = button.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams?
                    param?.dimensionRatio = it
                    button.layoutParams = param
                }
            }
        }
        // Each slot starts LOADING; the same ref objects go to the runnable and all three
        // callbacks, so each sees the others' updates.
        val opening= Ref.ObjectRef<StateLoadAd>()
        opening.element= StateLoadAd.LOADING
        val interLoadShow= Ref.ObjectRef<StateLoadAd>()
        interLoadShow.element= StateLoadAd.LOADING
        val nativeLoadShow= Ref.ObjectRef<StateLoadAd>()
        nativeLoadShow.element= StateLoadAd.LOADING
        val foundAds= Ref.BooleanRef()
        val runnable = OnBoardAdLoader(
            foundAds, opening, interLoadShow, nativeLoadShow, fragment, spaceNameConfig, spaceName1, spaceName2, spaceName3,
            false, 0, layoutToAttachAds, containerFake, viewAdsInflateFromXml, runner
        )
        // Runs on the main looper; the runnable fires after loadTimeout unless openAdWithFallback
        // removes it first.
        val handler=Handler(Looper.getMainLooper())
        handler.postDelayed(runnable, loadTimeout)
        // All three loads start at once. Each callback takes its own slot's ref first, then the
        // shared refs.
        AdConfigChecker.loadAd(fragment,spaceNameConfig,spaceName1,null,0,
            HandlerAdStateCallback(opening,foundAds,handler,runnable,fragment,spaceNameConfig,spaceName1,false,0,layoutToAttachAds,containerFake,viewAdsInflateFromXml,runner,interLoadShow,spaceName2,nativeLoadShow,spaceName3),
            null,172)
        AdConfigChecker.loadAd(fragment,spaceNameConfig,spaceName2,null,0,
            HandlerAdStateCallback(interLoadShow,foundAds,opening,handler,runnable,fragment,spaceNameConfig,spaceName1,false,0,layoutToAttachAds,containerFake,viewAdsInflateFromXml,runner,spaceName2,nativeLoadShow,spaceName3),
            null,172)
        AdConfigChecker.loadAd(fragment,spaceNameConfig,spaceName3,null,0,
            HandlerAdStateCallback(nativeLoadShow,foundAds,opening,handler,runnable,fragment,spaceNameConfig,spaceName1,false,0,layoutToAttachAds,containerFake,viewAdsInflateFromXml,runner,interLoadShow,spaceName2,spaceName3),
            null,172)
    }else{
        // Disabled config: both the real and the fake container are hidden, and no load starts.
        layoutToAttachAds.visibility = View.GONE
        containerFake?.visibility = View.GONE
    }
}
/**
 * Needs the ad enabled and a registry entry for spaceNameConfig. If enabled but the entry is
 * missing, nothing is shown and completed is never invoked. The listener carries the request
 * details and completed through to showAd.
 */
fun loadAndShowAd(fragment: Fragment, spaceNameConfig: String,spaceName:String, isPreload:Boolean, requestCode:Int, layoutToAttachAds: ViewGroup, containerFake:ViewGroup?, viewAdsInflateFromXml: View,completed:(()->Unit)?){
    if(AdConfigChecker.isAdEnabled(fragment.context,spaceNameConfig)){
        if (AdConfigRegistry.configs[spaceNameConfig] != null) {
            val writer = WriterProvider.getInstance()
            val preloadAfterShow = PreloadAfterShowListener()
            preloadAfterShow.spaceNameConfig = spaceNameConfig
            preloadAfterShow.fragment = fragment
            preloadAfterShow.spaceName = spaceName
            preloadAfterShow.isPreload = isPreload
            preloadAfterShow.requestCode = requestCode
            preloadAfterShow.completed = completed
            OneDimensionalWriter.showAd(
                writer, spaceName, isPreload, null, null, null, layoutToAttachAds, viewAdsInflateFromXml,
                requestCode, null, null, preloadAfterShow, null, null, 6940
            )
        }
    }else{
        layoutToAttachAds.visibility = View.GONE
        containerFake?.visibility = View.GONE
    }
}

/**
 * One SocketTimeout is shared by the inner stream sink and the outer wrapper. Getting the stream
 * throws IOException, for example when the socket is closed.
 */
@Throws(IOException::class)
fun socketSink(socket: Socket): okio.b_2 {
    val timeout = SocketTimeout(socket)
    val outputStream = socket.getOutputStream()
    val sink = okio.b_2(outputStream, timeout)
    return okio.b_2(timeout, sink)
}

/**
 * Append is false, so an existing file is truncated on open.
 */
fun fileSink(file: File): okio.b_2 {
    val stream = FileOutputStream(file, false)
    return okio.b_2(stream, H())
}

fun inputStreamSource(stream: InputStream): okio.c_2 {
    return okio.c_2(stream, H())
}

/**
 * Same layering as socketSink: one SocketTimeout wraps the socket input stream and the returned
 * source.
 */
@Throws(IOException::class)
fun socketSource(socket: Socket): okio.c_2 {
    val timeout = SocketTimeout(socket)
    val inputStream = socket.getInputStream()
    val source = okio.c_2(inputStream, timeout)
    return okio.c_2(timeout, source)
}

/**
 * Prepares the directory the same way as prepareFile. The name comes from a_2.l applied to
 * fileName and ".temp".
 */
fun prepareTempFile(dirPath: String, fileName: String): File {
    val dir = File(dirPath)
    if (dir.isFile) {
        dir.delete()
    }
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return File(dir, androidx.privacysandbox.ads.adservices.java.internal.a_2.l(fileName, ".temp"))
}
