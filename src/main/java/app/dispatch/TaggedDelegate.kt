/*
 * Gathers many unrelated interface callbacks into one class, where the integer kind picks the
 * behaviour and target holds the object that behaviour works on. Each method casts target when it
 * runs, so calling a method that does not match the target passed in throws a ClassCastException.
 * The one-argument constructor takes its target from initialTarget in the companion. Only g, h,
 * onStep and toString branch on kind. The list-differ, JSON map, region-sorting, bounds and
 * recycler helpers assume the matching target, and transformBounds returns its results as a new
 * kind-14 delegate.
 */
package app.dispatch

import android.content.ContentResolver
import android.content.res.Resources
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.webkit.WebView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.progress.ProgressListener

import com.google.android.material.behavior.SwipeDismissBehavior

import h0.T
import h0.U_2
import h0.r0_2

import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileChannel
import java.util.Collections

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

import pion.tech.magnifier2.framework.presentation.magnifiercamera.MagnifierCameraFragment
import pion.tech.magnifier2.framework.presentation.resultpicture.ResultPictureFragment

import app.ui.binding.CameraSettingsBinding
import app.ui.binding.EditModeBinding

/**
 * Delegate whose behaviour depends on [kind]; [target] holds the object the selected behaviour works on.
 */
class TaggedDelegate(
    val target: Any?,
    val kind: Int,
) : g1.q_2, g1.B_2, K.t_2, r0_2, j3.a_2, o1.k_2, org.chromium.net.c_2,
    ProgressListener, v0.w_2 {
    /**
     * For kind 17 this builds a Handler on the main looper with m1.h(this, 1) as its callback, and
     * does not store the Handler.
     */
    constructor(kind: Int) : this(initialTarget(kind), kind) {
        if (kind == 17) {
            Handler(Looper.getMainLooper(), m1.h(this, 1))
        }
    }

    companion object {
        var sharedInstance: TaggedDelegate? = null

        /**
         * Kind 17 gets a plain Object, kind 9 gets an empty insertion-ordered map for putElement
         * and asJsonObject, and every other kind gets g1.z_2(7).
         */
        private fun initialTarget(kind: Int): Any = when (kind) {
            17 -> Any()
            9  -> LinkedHashMap<String, JsonElement>()
            else -> g1.z_2(7)
        }
    }

    override fun b(): Int {
        return (target as T).E()
    }

    /**
     * The result is the child's left edge minus the left inset in its U_2 params' b rect and minus
     * its left margin; for example, left 40, inset 8 and margin 4 give 28.
     */
    override fun a(child: View): Int {
        return (target as T).run {
            child.run {
                left - (layoutParams as U_2)
                    .b.left -
                        (layoutParams as U_2).leftMargin
            }
        }
    }

    @Throws(IOException::class)
    override fun c(): FileChannel? {
        val pfd = target as ParcelFileDescriptor
        // A statSize of -1 means the descriptor has no file size, so it is closed before the
        // throw. Otherwise the channel comes from an auto-closing stream, so closing that stream
        // also closes the descriptor.
        return if (pfd.statSize == -1L) {
            pfd.close()
            throw IllegalArgumentException("Not a file: $pfd")
        } else {
            ParcelFileDescriptor.AutoCloseInputStream(pfd).channel
        }
    }

    /**
     * The factory's raw provider is passed to N6.b_2.I together with the boundary interface class,
     * and the result is cast back; getStatics and getWebkitToCompatConverter follow the same
     * pattern.
     */
    override fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface? {
        return N6.b_2.I(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        ) as WebViewProviderBoundaryInterface?
    }

    override fun d(uri: Uri?): com.bumptech.glide.load.data.e_2? {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)
    }

    override fun e(): Array<String>? {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * The result is T's n minus F(); for example, n 1080 and F 24 give 1056.
     */
    override fun f(): Int {
        return (target as T).let { it.n - it.F() }
    }

    override fun g(child: View): Boolean {
        // Kind 4 drives a SwipeDismissBehavior target. Any other kind treats child as a ViewPager2
        // and target as an o_2 whose d field holds a pager.
        if (kind == 4) {
            val behavior = target as SwipeDismissBehavior<*>
            // The child is moved only when behavior.r(child) is true, and the return value reports
            // whether it was moved.
            return if (behavior.r(child)) {
                val isRTL = child.layoutDirection == View.LAYOUT_DIRECTION_RTL
                // The child moves a full width leftwards when the direction is start-to-end in RTL
                // or end-to-start in LTR, and rightwards otherwise; a 300px LTR child with
                // END_TO_START moves by -300. Alpha 0 then hides it.
                val swipeOffset = if (behavior.d == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRTL
                    || behavior.d == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRTL) -child.width else child.width
                child.apply {
                    offsetLeftAndRight(swipeOffset)
                    alpha = 0.0f
                }
                true
            } else false

        } else {
            // The index comes from child's current item, but the move goes to the pager in the
            // target, and only when its q flag is set; at item 0 this index is -1, and true is
            // returned either way.
            val prev = (child as ViewPager2).currentItem - 1
            val pager = (target as com.google.firebase.messaging.o_2).d as ViewPager2
            if (pager.q) {
                pager.c(prev, true)
            }

            return true
        }
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        return N6.b_2.I(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface?
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        return N6.b_2.I(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface?
    }

    override fun h(factory: g1.v_2): g1.p_2<*, *>? {
        // Kind 1 wraps the z_2 target in g1.c_2. Kind 2 pairs the Resources target with the
        // factory entry keyed by Uri and InputStream. Other kinds wrap this delegate in g1.C_2.
        return when (kind) {
            1 -> {
                val registry = target as g1.z_2
                g1.c_2(registry, 1)
            }

            2 -> {
                val inputStreamFactory = factory.b(
                    Uri::class.java,
                    InputStream::class.java
                )
                val resources = target as Resources

                g1.b_2(resources, inputStreamFactory)
            }

            else -> {
                g1.C_2(this)
            }
        }
    }

    override fun i(index: Int): View? {
        return (target as T).u(index)
    }

    override fun onStep(value: Int) {
        when (kind) {
            12 ->  {
                val fragment = target as MagnifierCameraFragment
                // The slider value is stored even when camera options are null, and in that case
                // the exposure is left unchanged.
                fragment.sliderValue = value
                val binding = fragment.binding!! as CameraSettingsBinding
                val cameraOptions = binding.cameraView.cameraOptions

                if (cameraOptions != null) {
                    val maxExposure = cameraOptions.n
                    // The value maps linearly around the midpoint 50; with n = 2, values 0, 50 and
                    // 100 give -2, 0 and 2.
                    val stepSlider: Float = (maxExposure * value /50
                            - maxExposure).toFloat()
                    binding.cameraView.setExposureCorrection(stepSlider)

                }
            }

            else ->  {
                val fragment = target as ResultPictureFragment
                val binding = fragment.binding!! as EditModeBinding
                // For example, 0 gives 1.0, 25 gives 1.5 and 50 gives 2.0.
                val zoomScale = value.toFloat() / 50 + 1

                binding.resultImage.setZoomScale(zoomScale)
            }
        }
    }

    override fun k(child: View): Int {
        return (target as T).run {
            child.run {
                // This mirrors a: the right edge plus the right inset from b and plus the right
                // margin.
                right + (layoutParams as U_2).b.right + (layoutParams as U_2).rightMargin
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getTopRects(n: Int, transform: s5.b_2): List<Any?> {
        val list = ArrayList<Any?>()
        val regions = target as MutableList<s5.a_2>
        // This sorts the target list in place by natural order, so the shared list stays reordered
        // after the call.
        Collections.sort(regions)

        for (region in regions) {
            list.add(transform.b(region.b, region.a))
        }
        // An n above the size returns every entry, and a negative n makes subList throw.
        return list.subList(0, minOf(n, list.size))
    }

    @Suppress("UNCHECKED_CAST")
    fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val differ = target as androidx.fragment.app.r0_2

        // The old list is differ.c and the new list is differ.d; a position out of range in either
        // list throws.
        val beforeItem = (differ.c as List<*>)[oldPosition]
        val afterItem  = (differ.d as List<*>)[newPosition]
        return when {
            // Two nulls count as the same item, and exactly one null does not.
            beforeItem == null || afterItem == null -> beforeItem == null && afterItem == null
            else -> {
                val config = (differ.f as h0.c_2).b
                val itemCallback = config.c as h0.b_2<Any?>
                itemCallback.a(beforeItem, afterItem)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val differ = target as androidx.fragment.app.r0_2

        val beforeItem = (differ.c as List<*>)[oldPosition]
        val afterItem  = (differ.d as List<*>)[newPosition]
        return when {
            beforeItem == null || afterItem == null -> beforeItem == null && afterItem == null

            else -> {
                val config = (differ.f as h0.c_2).b
                val itemCallback = config.c as h0.b_2<Any?>
                itemCallback.b(beforeItem, afterItem)
            }
        }
    }

    /**
     * The object is built from the kind-9 map that putElement fills.
     */
    @Suppress("UNCHECKED_CAST")
    fun asJsonObject(): JsonObject = JsonObject(target as LinkedHashMap<String, JsonElement>)

    override fun toString(): String {
        return when (kind) {
            // Only kind 10 adds the o1.i_2 target to the default text.
            10 -> {
                val fragment = target as o1.i_2
                "${super.toString()}{fragment=$fragment}"
            }

            else -> super.toString()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun assertComparable(oldPosition: Int, newPosition: Int) {
        val differ = target as androidx.fragment.app.r0_2

        val beforeItem = (differ.c as List<*>)[oldPosition]
        val afterItem  = (differ.d as List<*>)[newPosition]
        // Apart from this null check, the method only reads the callback's class and compares
        // nothing.
        if (beforeItem == null || afterItem == null) throw AssertionError()
        ((differ.f as h0.c_2).b.c as h0.b_2<Any?>).javaClass
    }

    @Suppress("UNCHECKED_CAST")
    fun putElement(key: String, element: JsonElement): JsonElement? {
        // The return value is the value previously stored under key, or null; a key keeps its
        // first insertion position when it is replaced.
        return (target as LinkedHashMap<String, JsonElement>).put(key, element)
    }

    fun detachAndRemove(i: Int) {
        (target as RecyclerView).apply {
            val old = getChildAt(i)
            if (old != null) {
                // The child goes to n and has its animation cleared first; removeViewAt still runs
                // when index i holds no child.
                n(old)
                old.clearAnimation()
            }
            removeViewAt(i)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun transformBounds(transform: s5.b_2): TaggedDelegate {
        val results = ArrayList<s5.a_2>()

        for (bound in target as List<s5.a_2>) {
            val a = bound.a
            // The rect starts inverted, so any corner point lies outside it before s5.a_2.a
            // processes the corners.
            val transformedA = RectF(
                Float.MAX_VALUE, Float.MAX_VALUE,
                -Float.MAX_VALUE, -Float.MAX_VALUE)

            // Each corner is written into the point returned by the previous transform, then transformed again.
            var point = PointF()
            point.set(a.left, a.top)
            point = transform.a(point)
            s5.a_2.a(transformedA, point)
            point.set(a.right, a.top)
            point = transform.a(point)
            s5.a_2.a(transformedA, point)
            point.set(a.right, a.bottom)
            point = transform.a(point)
            s5.a_2.a(transformedA, point)
            point.set(a.left, a.bottom)
            s5.a_2.a(transformedA, transform.a(point))

            // Each new region keeps the original b and replaces the rect with the one built from
            // the four transformed corners.
            results.add(s5.a_2(bound.b, transformedA))
        }

        // The transformed list becomes the target of a new kind-14 delegate, and the original list
        // is left untouched.
        return TaggedDelegate(results, 14)
    }
}
