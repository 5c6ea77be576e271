/*
 * Shows native ads inside a host layout, styling the ad view's call-to-action, background and text
 * colors from a per-space config. It can also race three ad spaces against a timeout and open one
 * of them by priority. For that flow, loadNativeAdWithFallbacks creates shared Ref holders for
 * three load states and a one-shot flag, posts a timeout task on the main looper and requests all
 * three loads at once. openWhenAdLoaded and openFirstLoadedAd take the same kind of refs and hand
 * the chosen space to loadNativeAdSingle with applyConfig false, so the view already held in the
 * refs is used as is. The companion also builds option tables: optionsOf sorts byte strings, drops
 * options shadowed by a prefix and encodes the rest as an int trie through recursive buildTrie
 * calls. Subclass instances supply loading, showing and lifecycle hooks for an ad format.
 */
package app.ads.nativeview

import app.ads4.AdFailureCallback
import app.ads4.AdListener2
import app.ads4.AdLoadTask
import adcheck.AdConfigChecker
import adload.AdLoadListener
import app.ads3.AdManager
import adparams.NativeViewParams
import adplay.AdPlayListener
import app.ui.network.AdConfigRegistry
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.example.libiap.ProductActionCallback
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat
import kotlin.jvm.internal.Ref
import kotlinx.serialization.internal.F_2
import kotlinx.serialization.internal.S
import kotlinx.serialization.internal.i0_2
import nodes.Node
import nodes.NodeElement
import nodes.NodeValue
import okio.ByteString
import okio.x_2
import onboard.OnboardCallback
import pion.datlt.libads.model.ConfigNative
import pion.datlt.libads.utils.StateLoadAd

/**
 * Subclasses implement the instance hooks below; the static helpers in the companion are called
 * without any instance.
 */
abstract class BaseAdsAdapter {

    companion object {

        /**
         * Builds an options table from the given byte strings: the strings are sorted,
         * mapped back to their caller positions and encoded as an int trie.
         */
        @JvmStatic
        fun optionsOf(vararg byteStrings: ByteString): x_2 {
            if (byteStrings.isEmpty()) {
                // Nothing to select from: a trie that always answers -1
                return x_2(arrayOf<ByteString>(), intArrayOf(0, -1))
            }
            // Sorting places strings that share a prefix next to each other, which both the
            // pruning loop and buildTrie rely on.
            val sorted = byteStrings.toMutableList()
            sorted.sort()
            // callerIndexes runs parallel to sorted: entry i holds the caller position of
            // sorted[i]. Example: inputs ("ab", "a") sort to ["a", "ab"] and give callerIndexes
            // [1, 0].
            val callerIndexes = mutableListOf(*byteStrings.map { -1 }.toTypedArray())
            byteStrings.forEachIndexed { callerIndex, byteString ->
                val sortedIndex = sorted.binarySearch(byteString)
                callerIndexes[sortedIndex] = callerIndex
            }
            // The empty string sorts before every other string, so checking sorted[0] covers all
            // inputs.
            require(sorted[0].size > 0) { "the empty byte string is not a supported option" }

            // Drop options that can never be selected because an earlier, shorter prefix wins
            var prefixPosition = 0
            // For each surviving entry, the entries after it that start with it are checked in
            // turn; the scan stops at the first entry that does not share the prefix, since sorted
            // order keeps all of those together.
            while (prefixPosition < sorted.size) {
                val prefix = sorted[prefixPosition]
                var position = prefixPosition + 1
                while (position < sorted.size) {
                    val byteString = sorted[position]
                    if (!byteString.startsWith(prefix)) break
                    require(byteString.size != prefix.size) { "duplicate option: $byteString" }
                    // A longer string is kept only if the caller listed it before its prefix. With
                    // ("a", "ab") callerIndexes are [0, 1], 1 > 0, so "ab" is removed; with ("ab",
                    // "a") they are [1, 0] and both stay.
                    if (callerIndexes[position] > callerIndexes[prefixPosition]) {
                        // position is not advanced after a removal because the next entry has
                        // shifted into that slot.
                        sorted.removeAt(position)
                        callerIndexes.removeAt(position)
                    } else {
                        position++
                    }
                }
                prefixPosition++
            }

            val trieBuffer = okio.g_2()
            // The root node is built with base offset 0 over the whole pruned list, starting at
            // byte 0.
            buildTrie(0L, trieBuffer, 0, sorted, 0, sorted.size, callerIndexes)
            // The encoded ints are read back in the order they were written, so the offsets
            // computed in buildTrie index directly into this array.
            val trie = IntArray((trieBuffer.b / 4).toInt())
            var i = 0
            while (!trieBuffer.S()) {
                trie[i++] = trieBuffer.readInt()
            }
            // A copy of the caller's array, in caller order, is stored with the trie; the
            // non-negative results in the trie are positions in that array, not in sorted.
            return x_2(byteStrings.copyOf(), trie)
        }

        /**
         * Writes the trie node for [sorted] in the range [start, end) at byte position [byteIndex]
         * into [out]; child nodes are written after it, starting at [baseOffset] ints.
         */
        @JvmStatic
        fun buildTrie(
            baseOffset: Long,
            out: okio.g_2,
            byteIndex: Int,
            sorted: List<ByteString>,
            start: Int,
            end: Int,
            indexes: List<Int>,
        ) {
            // Callers must pass a non-empty range whose strings all have at least byteIndex bytes;
            // the range must also be in sorted order.
            require(start < end)
            for (i in start until end) {
                require(sorted[i].size >= byteIndex)
            }
            var from = start
            var first = sorted[from]
            val last = sorted[end - 1]
            var prefixIndex = -1
            // The shortest string sorts first, so if it ends exactly at byteIndex it is a prefix
            // of the rest; its caller index goes into the node header and it leaves the range.
            if (byteIndex == first.size) {
                // The first string ends here; it matches as a prefix of the others
                prefixIndex = indexes[from]
                from++
                first = sorted[from]
            }

            // Comparing only the first and last byte is enough because the range is sorted: if
            // they are equal, every string in between has the same byte here.
            if (first[byteIndex] != last[byteIndex]) {
                // Different bytes at this position: write a select node
                var choiceCount = 1
                for (i in from + 1 until end) {
                    if (sorted[i - 1][byteIndex] != sorted[i][byteIndex]) {
                        choiceCount++
                    }
                }
                // The node takes 2 header ints plus one byte and one target per choice, so its
                // children start right after it. Example: with 3 choices the node takes 8 ints,
                // and children begin 8 ints after the node's own start.
                val childrenOffset = baseOffset + out.b / 4 + 2 + (choiceCount * 2)
                // Select node layout: positive choiceCount, prefixIndex or -1, the distinct bytes
                // in ascending order, then one target per byte in the same order.
                out.q0(choiceCount)
                out.q0(prefixIndex)
                for (i in from until end) {
                    val rangeByte = sorted[i][byteIndex]
                    if (i == from || rangeByte != sorted[i - 1][byteIndex]) {
                        // Bytes are stored unsigned (0 to 255), so their ascending order matches
                        // the unsigned order in which ByteString sorts.
                        out.q0(rangeByte.toInt() and 0xff)
                    }
                }
                // Children are built in a separate buffer and appended only after every target is
                // written, so each target can point past the end of this node.
                val children = okio.g_2()
                var rangeStart = from
                while (rangeStart < end) {
                    val rangeByte = sorted[rangeStart][byteIndex]
                    // rangeEnd is the first index whose byte differs from rangeByte, or end when
                    // the run reaches the end of the range.
                    var rangeEnd = end
                    for (i in rangeStart + 1 until end) {
                        if (rangeByte != sorted[i][byteIndex]) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A run of one string that ends right after this byte needs no child node, so
                    // its caller index is stored directly. Example: for ["a", "b"] at byte 0 the
                    // node is [2, -1, 97, 98, index of "a", index of "b"].
                    if (rangeStart + 1 == rangeEnd && byteIndex + 1 == sorted[rangeStart].size) {
                        out.q0(indexes[rangeStart])
                    } else {
                        // Otherwise the target is the negated offset of the child, which is
                        // childrenOffset plus the children already written. Negative targets
                        // therefore mark child nodes and non-negative ones mark results.
                        out.q0(-1 * (children.b / 4 + childrenOffset).toInt())
                        buildTrie(childrenOffset, children, byteIndex + 1, sorted, rangeStart, rangeEnd, indexes)
                    }
                    rangeStart = rangeEnd
                }
                // Appends the children after the node, in the same order their offsets were
                // computed.
                out.I(children)
            } else {
                // All strings share the next bytes: write a scan node
                var scanCount = 0
                // scanCount is the length of the shared run starting at byteIndex, capped by the
                // shorter of first and last. In a sorted range, agreement between first and last
                // implies agreement for every string in between. Example: ["abc", "abd"] at byte 0
                // gives 2.
                for (i in byteIndex until minOf(first.size, last.size)) {
                    if (first[i] == last[i]) {
                        scanCount++
                    } else {
                        break
                    }
                }
                // The scan node takes 2 header ints, scanCount bytes and one target; with
                // scanCount 2 it takes 5 ints, and its child starts right after.
                val childrenOffset = baseOffset + out.b / 4 + 2 + scanCount + 1
                // Scan node layout: negated scanCount, then prefixIndex, then the scanned bytes,
                // then one target. scanCount is at least 1 here, so the first int is negative and
                // a select node's first int is positive.
                out.q0(-scanCount)
                out.q0(prefixIndex)
                for (i in byteIndex until byteIndex + scanCount) {
                    out.q0(first[i].toInt() and 0xff)
                }
                // One remaining string must end exactly after the scanned bytes, which check
                // enforces; its caller index is then stored directly as the target.
                if (from + 1 == end) {
                    check(byteIndex + scanCount == sorted[from].size)
                    out.q0(indexes[from])
                } else {
                    // Several strings remain, either diverging or with one ending after the
                    // scanned bytes, so the child continues at byteIndex + scanCount. Example:
                    // ["a", "ab"] at byte 0 writes [-1, -1, 97, negated child offset], and that
                    // child starts by recording "a" as its prefix match.
                    val children = okio.g_2()
                    out.q0(-1 * (children.b / 4 + childrenOffset).toInt())
                    buildTrie(childrenOffset, children, byteIndex + scanCount, sorted, from, end, indexes)
                    out.I(children)
                }
            }
        }

        /**
         * Returns a new Node(0) whose content is the elements array.
         */
        @JvmStatic
        fun newRootOf(vararg elements: NodeElement): Node {
            val node = Node(0)
            node.content = elements
            return node
        }

        /**
         * Returns a new Node(2) whose content is the single given value.
         */
        @JvmStatic
        fun newOptionalOf(value: NodeValue): Node {
            val node = Node(2)
            node.content = value
            return node
        }

        /** Opens the first space, in order, whose ad has loaded; runs at most once. */
        @JvmStatic
        fun openWhenAdLoaded(
            state1: Ref.ObjectRef<StateLoadAd>,
            isOpenAdReady: Ref.BooleanRef,
            fragment: Fragment,
            spaceNameConfig: String,
            spaceName: String,
            collapsible: Boolean,
            adChoice: Ref.ObjectRef<Int?>,
            viewAds: Ref.ObjectRef<View?>,
            layoutToAttachAds: ViewGroup,
            collapsibleLayout: ViewGroup?,
            callback: (() -> Unit)?,
            state2: Ref.ObjectRef<StateLoadAd>,
            spaceName2: String,
            state3: Ref.ObjectRef<StateLoadAd>,
            spaceName3: String,
        ) {
            // isOpenAdReady makes this one-shot: the first call that finds a loaded space sets it,
            // and every later call returns here.
            if (isOpenAdReady.element) return
            // Spaces are checked in order, but a higher-priority space that is still loading does
            // not block a loaded one. Example: states LOADING, SUCCESS, LOADING open spaceName2.
            // States are only read here, and no timeout is cancelled.
            if (state1.element == StateLoadAd.SUCCESS) {
                isOpenAdReady.element = true
                // applyConfig is false, so the adChoice and view in the refs are passed on
                // unchanged and no styling is redone. spaceNameConfig is the same for all three
                // spaces; only the shown space name changes.
                loadNativeAdSingle(
                    fragment = fragment,
                    spaceNameConfig = spaceNameConfig,
                    spaceName = spaceName,
                    collapsible = collapsible,
                    adChoice = adChoice.element,
                    viewAds = viewAds.element,
                    applyConfig = false,
                    layoutToAttachAds = layoutToAttachAds,
                    collapsibleLayout = collapsibleLayout,
                    callback = callback
                )
            } else if (state2.element == StateLoadAd.SUCCESS) {
                isOpenAdReady.element = true
                loadNativeAdSingle(
                    fragment = fragment,
                    spaceNameConfig = spaceNameConfig,
                    spaceName = spaceName2,
                    collapsible = collapsible,
                    adChoice = adChoice.element,
                    viewAds = viewAds.element,
                    applyConfig = false,
                    layoutToAttachAds = layoutToAttachAds,
                    collapsibleLayout = collapsibleLayout,
                    callback = callback
                )
            } else if (state3.element == StateLoadAd.SUCCESS) {
                isOpenAdReady.element = true
                loadNativeAdSingle(
                    fragment = fragment,
                    spaceNameConfig = spaceNameConfig,
                    spaceName = spaceName3,
                    collapsible = collapsible,
                    adChoice = adChoice.element,
                    viewAds = viewAds.element,
                    applyConfig = false,
                    layoutToAttachAds = layoutToAttachAds,
                    collapsibleLayout = collapsibleLayout,
                    callback = callback
                )
            }
        }

        /** Opens by priority: a later space is opened only after all earlier ones failed to load. */
        @JvmStatic
        fun openFirstLoadedAd(
            isOpenAdReady: Ref.BooleanRef,
            state1: Ref.ObjectRef<StateLoadAd>,
            handler: Handler,
            runnable: Runnable,
            fragment: Fragment,
            spaceNameConfig: String,
            spaceName: String,
            collapsible: Boolean,
            adChoice: Ref.ObjectRef<Int?>,
            viewAds: Ref.ObjectRef<View?>,
            layoutToAttachAds: ViewGroup,
            collapsibleLayout: ViewGroup?,
            callback: (() -> Unit)?,
            state2: Ref.ObjectRef<StateLoadAd>,
            spaceName2: String,
            state3: Ref.ObjectRef<StateLoadAd>,
            spaceName3: String,
        ) {
            // This method reads isOpenAdReady but never sets it. Instead it marks the opened space
            // HAS_BEEN_OPENED, after which none of the branches below can match again.
            if (isOpenAdReady.element) return
            // A space opens only when every higher-priority space has failed. Example: states
            // LOADING, SUCCESS, LOADING match no branch, so nothing opens and the timeout stays
            // posted until space 1 resolves.
            if (state1.element == StateLoadAd.SUCCESS) {
                // Removing the posted runnable keeps the timeout from running once a space has
                // been chosen here.
                handler.removeCallbacks(runnable)
                state1.element = StateLoadAd.HAS_BEEN_OPENED
                loadNativeAdSingle(
                    fragment = fragment,
                    spaceNameConfig = spaceNameConfig,
                    spaceName = spaceName,
                    collapsible = collapsible,
                    adChoice = adChoice.element,
                    viewAds = viewAds.element,
                    applyConfig = false,
                    layoutToAttachAds = layoutToAttachAds,
                    collapsibleLayout = collapsibleLayout,
                    callback = callback
                )
            } else if (state1.element == StateLoadAd.LOAD_FAILED && state2.element == StateLoadAd.SUCCESS) {
                handler.removeCallbacks(runnable)
                state2.element = StateLoadAd.HAS_BEEN_OPENED
                loadNativeAdSingle(
                    fragment = fragment,
                    spaceNameConfig = spaceNameConfig,
                    spaceName = spaceName2,
                    collapsible = collapsible,
                    adChoice = adChoice.element,
                    viewAds = viewAds.element,
                    applyConfig = false,
                    layoutToAttachAds = layoutToAttachAds,
                    collapsibleLayout = collapsibleLayout,
                    callback = callback
                )
            } else if (state1.element == StateLoadAd.LOAD_FAILED && state2.element == StateLoadAd.LOAD_FAILED && state3.element == StateLoadAd.SUCCESS) {
                handler.removeCallbacks(runnable)
                state3.element = StateLoadAd.HAS_BEEN_OPENED
                loadNativeAdSingle(
                    fragment = fragment,
                    spaceNameConfig = spaceNameConfig,
                    spaceName = spaceName3,
                    collapsible = collapsible,
                    adChoice = adChoice.element,
                    viewAds = viewAds.element,
                    applyConfig = false,
                    layoutToAttachAds = layoutToAttachAds,
                    collapsibleLayout = collapsibleLayout,
                    callback = callback
                )
            } else if (state1.element == StateLoadAd.LOAD_FAILED && state2.element == StateLoadAd.LOAD_FAILED && state3.element == StateLoadAd.LOAD_FAILED) {
                // All three failed: only the timeout is cancelled, nothing is shown, and the
                // layouts keep their current visibility.
                handler.removeCallbacks(runnable)
            }
        }

        /**
         * Shows a native ad for [spaceName]. When [applyConfig] is true the ad view is
         * prepared and styled from the config of [spaceNameConfig].
         */
        @JvmStatic
        fun loadNativeAdSingle(
            fragment: Fragment,
            spaceNameConfig: String,
            spaceName: String,
            collapsible: Boolean = false,
            adChoice: Int? = null,
            viewAds: View? = null,
            applyConfig: Boolean = true,
            layoutToAttachAds: ViewGroup,
            collapsibleLayout: ViewGroup?,
            callback: (() -> Unit)? = null
        ) {
            // Values passed by the caller take priority; config values only fill in the ones left
            // null.
            var shownAdChoice: Int? = adChoice
            var view: View? = viewAds
            // When the space is not configured, the else branch hides both layouts and no ad is
            // requested.
            if (AdConfigChecker.isConfigured(fragment.context, spaceNameConfig)) {
                val adConfig = AdConfigRegistry.configs[spaceNameConfig]
                var ratio: String? = null
                if (adConfig != null && applyConfig) {
                    // A fresh layout is inflated by resource id and passed to getConfigNative; its
                    // result supplies the adChoice, view and ratio used below.
                    val config = adConfig.getConfigNative(fragment.context, ConfigNative(0, LayoutInflater.from(fragment.context)
                        .inflate(2131558525, null)))
                    shownAdChoice = shownAdChoice ?: config.adChoice
                    view = view ?: config.viewAds
                    ratio = config.ratio
                    // Each styling block runs in its own runCatching, so a missing view id or an
                    // unparsable color skips only that block and the ad is still requested.
                    runCatching {
                        if (view != null) {
                            val textViewCTA: TextView = view.findViewById(R.id.ctaTv)
                            val listColor = mutableListOf<Int>()
                            // Invalid color strings are dropped one at a time. Example:
                            // ["#FF0000", "oops"] leaves one color, which is duplicated below into
                            // a solid red gradient.
                            adConfig.ctaGradientListColor?.forEach {
                                runCatching {
                                    listColor.add(Color.parseColor(it))
                                }
                            }
                            // With no usable color, two copies of a resource color are used, or
                            // the fixed fallback when the fragment has no context, so the gradient
                            // always has at least two stops.
                            if (listColor.isEmpty()) {
                                listColor.add(
                                    fragment.context?.getColor(2131099745) ?: Color.parseColor("#3ADB41")
                                )
                                listColor.add(
                                    fragment.context?.getColor(2131099745) ?: Color.parseColor("#3ADB41")
                                )
                            } else if (listColor.size == 1) {
                                listColor.add(listColor[0])
                            }
                            val gradientDrawable = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT, listColor.toIntArray()
                            )
                            gradientDrawable.shape = GradientDrawable.RECTANGLE
                            // The radius is configured in dp and converted with the system display
                            // metrics; for example, 8 dp at density 2.0 gives 16 px.
                            gradientDrawable.cornerRadius = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                adConfig.ctaConnerRadius,
                                Resources.getSystem().displayMetrics
                            )
                            // Clearing the tint stops any tint set on the view from recoloring the
                            // gradient background.
                            textViewCTA.backgroundTintList = null
                            textViewCTA.background = gradientDrawable
                            textViewCTA.setTextColor(Color.parseColor(adConfig.textCTAColor))
                            // The CTA ratio is forced only on a view taken from config, never on a
                            // view the caller passed in.
                            if (adConfig.ctaRatio != null && viewAds == null) {
                                val layoutParams = textViewCTA.layoutParams as ConstraintLayout.LayoutParams?
                                layoutParams?.dimensionRatio = adConfig.ctaRatio
                                textViewCTA.layoutParams = layoutParams
                            }
                        }
                    }
                    runCatching {
                        if (view != null) {
                            // The background color is set on both the inner ad_ln container and
                            // the root view.
                            view
                                .findViewById<ConstraintLayout>(R.id.ad_ln)
                                .setBackgroundColor(Color.parseColor(adConfig.backGroundColor))
                            view.setBackgroundColor(Color.parseColor(adConfig.backGroundColor))
                        }
                    }
                    runCatching {
                        if (view != null) {
                            val textViewTitle = view.findViewById<TextView>(R.id.tv_ad_headline)
                            val textViewContent = view.findViewById<TextView>(R.id.tv_ad_body)
                            textViewTitle.setTextColor(Color.parseColor(adConfig.textContentColor))
                            textViewContent.setTextColor(Color.parseColor(adConfig.textContentColor))
                        }
                    }
                    // ratio is set only when config was applied in this call. It goes into
                    // collapsibleLayout's ConstraintLayout params; with no collapsibleLayout,
                    // nothing changes.
                    if (ratio != null) {
                        val layoutParams = collapsibleLayout?.layoutParams as ConstraintLayout.LayoutParams?
                        layoutParams?.dimensionRatio = ratio
                        collapsibleLayout?.layoutParams = layoutParams
                    }
                }

                val adManager = AdManager.getInstance()
                // Read again from the registry, so it is null whenever no config is stored for
                // spaceNameConfig.
                val timeShowNativeCollapsibleAfterClose = AdConfigRegistry.configs[spaceNameConfig]?.timeShowNativeCollapsibleAfterClose

                // The listener gets the caller's adChoice argument as passed, while the show call
                // below gets shownAdChoice.
                val adLoadListener = AdListener2(
                    spaceNameConfig = spaceNameConfig,
                    fragment = fragment,
                    spaceName = spaceName,
                    collapsible = collapsible,
                    adChoice = adChoice,
                    layoutToAttachAds = layoutToAttachAds,
                    collapsibleLayout = collapsibleLayout,
                    callback = callback
                )

                // Shows the ad in layoutToAttachAds with the chosen view and adChoice, together
                // with the listener and the collapsible close delay; the other slots are passed as
                // null.
                AdManager.showNativeAdWithListener(
                    adManager,
                    spaceName,
                    collapsible,
                    null,
                    null,
                    null,
                    layoutToAttachAds,
                    view,
                    shownAdChoice,
                    null,
                    null,
                    adLoadListener,
                    null,
                    timeShowNativeCollapsibleAfterClose
                )
            } else {
                layoutToAttachAds.visibility = View.GONE
                collapsibleLayout?.visibility = View.GONE
            }
        }

        /**
         * Loads three native ad spaces at once and shows one of them: by priority as the
         * loads finish, or whichever has loaded when the timeout runs out.
         */
        @JvmStatic
        fun loadNativeAdWithFallbacks(
            fragment: Fragment,
            spaceNameConfig: String,
            spaceName: String,
            spaceName2: String,
            spaceName3: String,
            collapsible: Boolean = false,
            layoutToAttachAds: FrameLayout,
            collapsibleLayout: FrameLayout?,
            callback: OnboardCallback? = null
        ) {
            // The timeout is read from the registry once, when the call starts.
            val loadingTimeoutMs = AdConfigRegistry.delayMillis
            // Both start as null, so the ?: operators below always take the config values.
            var adChoice: Int? = null
            var viewAds: View? = null
            if (AdConfigChecker.isConfigured(fragment.context, spaceNameConfig)) {
                val adConfig = AdConfigRegistry.configs[spaceNameConfig]
                var ratio: String? = null
                if (adConfig != null) {
                    val config = adConfig.getConfigNative(fragment.context, ConfigNative(0, LayoutInflater.from(fragment.context)
                        .inflate(2131558525, null)))
                    adChoice = adChoice ?: config.adChoice
                    viewAds = viewAds ?: config.viewAds
                    ratio = config.ratio
                    runCatching {
                        if (viewAds != null) {
                            val listColor = mutableListOf<Int>()
                            adConfig.ctaGradientListColor?.forEach {
                                runCatching {
                                    listColor.add(Color.parseColor(it))
                                }
                            }
                            if (listColor.isEmpty()) {
                                listColor.add(
                                    fragment.context?.getColor(2131099745) ?: Color.parseColor("#3ADB41")
                                )
                                listColor.add(
                                    fragment.context?.getColor(2131099745) ?: Color.parseColor("#3ADB41")
                                )
                            } else if (listColor.size == 1) {
                                listColor.add(listColor[0])
                            }
                            val gradientDrawable = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT, listColor.toIntArray()
                            )
                            gradientDrawable.shape = GradientDrawable.RECTANGLE
                            gradientDrawable.cornerRadius = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                adConfig.ctaConnerRadius,
                                Resources.getSystem().displayMetrics
                            )
                            val textViewCTA: TextView = viewAds.findViewById(R.id.ctaTv)
                            textViewCTA.backgroundTintList = null
                            textViewCTA.background = gradientDrawable
                            textViewCTA.setTextColor(Color.parseColor(adConfig.textCTAColor))
                            // Unlike loadNativeAdSingle, the CTA ratio is applied whenever config
                            // provides one.
                            if (adConfig.ctaRatio != null) {
                                val layoutParams = textViewCTA.layoutParams as ConstraintLayout.LayoutParams?
                                layoutParams?.dimensionRatio = adConfig.ctaRatio
                                textViewCTA.layoutParams = layoutParams
                            }
                        }
                    }
                    runCatching {
                        if (viewAds != null) {
                            viewAds
                                .findViewById<ConstraintLayout>(R.id.ad_ln)
                                .setBackgroundColor(Color.parseColor(adConfig.backGroundColor))
                            viewAds.setBackgroundColor(Color.parseColor(adConfig.backGroundColor))
                        }
                    }
                    runCatching {
                        if (viewAds != null) {
                            val textViewTitle = viewAds.findViewById<TextView>(R.id.tv_ad_headline)
                            val textViewContent = viewAds.findViewById<TextView>(R.id.tv_ad_body)
                            textViewTitle.setTextColor(Color.parseColor(adConfig.textContentColor))
                            textViewContent.setTextColor(Color.parseColor(adConfig.textContentColor))
                        }
                    }
                    if (ratio != null) {
                        val layoutParams = collapsibleLayout?.layoutParams as ConstraintLayout.LayoutParams?
                        layoutParams?.dimensionRatio = ratio
                        collapsibleLayout?.layoutParams = layoutParams
                    }
                }

                // The values go into Ref holders so that the timeout task and the three callbacks
                // all share and update the same view, choice and states.
                val adChoiceRef = Ref.ObjectRef<Int?>()
                adChoiceRef.element = adChoice
                val viewAdsRef = Ref.ObjectRef<View?>()
                viewAdsRef.element = viewAds

                // Every space starts as LOADING; openFirstLoadedAd treats LOADING as undecided and
                // waits.
                val state1 = Ref.ObjectRef<StateLoadAd>()
                state1.element = StateLoadAd.LOADING
                val state2 = Ref.ObjectRef<StateLoadAd>()
                state2.element = StateLoadAd.LOADING
                val state3 = Ref.ObjectRef<StateLoadAd>()
                state3.element = StateLoadAd.LOADING
                // A single flag, false at start, is handed to the timeout task and to all three
                // callbacks.
                val isOpenAdReady = Ref.BooleanRef()

                // The task is built before the loads start, so the same instance can be posted and
                // also given to each callback along with the handler that posted it.
                val runnableTimeOut = AdLoadTask(
                    isOpenAdReady, state1, state2, state3, fragment, spaceNameConfig, spaceName, spaceName2,
                    spaceName3, adChoiceRef, viewAdsRef, collapsible, layoutToAttachAds, collapsibleLayout, callback
                )
                val handler = Handler(Looper.getMainLooper())
                // The timeout runs on the main thread after loadingTimeoutMs unless it is removed
                // first.
                handler.postDelayed(runnableTimeOut, loadingTimeoutMs)

                // All three requests start at once. Each AdFailureCallback takes the state of the
                // space it loads as its first argument, and every callback also gets the other
                // states, all three names, the handler and the timeout task. adChoiceRef.element
                // is read now, so later changes to the ref do not reach these requests.
                AdConfigChecker.requestLoad(
                    fragment, spaceNameConfig, spaceName, collapsible, adChoiceRef.element,
                    AdFailureCallback(
                        state1, isOpenAdReady, handler, runnableTimeOut, fragment, spaceNameConfig, spaceName,
                        collapsible, adChoiceRef, viewAdsRef, layoutToAttachAds, collapsibleLayout, callback,
                        state2, spaceName2, state3, spaceName3
                    ),
                    null
                )

                AdConfigChecker.requestLoad(
                    fragment, spaceNameConfig, spaceName2, collapsible, adChoiceRef.element,
                    AdFailureCallback(
                        state2, isOpenAdReady, state1, handler, runnableTimeOut, fragment, spaceNameConfig,
                        spaceName, collapsible, adChoiceRef, viewAdsRef, layoutToAttachAds, collapsibleLayout,
                        callback, spaceName2, state3, spaceName3
                    ),
                    null
                )

                AdConfigChecker.requestLoad(
                    fragment, spaceNameConfig, spaceName3, collapsible, adChoiceRef.element,
                    AdFailureCallback(
                        state3, isOpenAdReady, state1, handler, runnableTimeOut, fragment, spaceNameConfig,
                        spaceName, collapsible, adChoiceRef, viewAdsRef, layoutToAttachAds, collapsibleLayout,
                        callback, state2, spaceName2, spaceName3
                    ),
                    null
                )
            } else {
                layoutToAttachAds.visibility = View.GONE
                collapsibleLayout?.visibility = View.GONE
            }
        }

        @JvmStatic
        fun loadNativeAd(
            fragment: Fragment,
            spaceNameConfig: String,
            spaceName: String,
            layoutToAttachAds: FrameLayout,
            collapsibleLayout: FrameLayout?,
            callback: ProductActionCallback? = null
        ) {
            // Single-space variant with no fallback or timeout. Nothing is passed in, so the
            // config values are used directly.
            var adChoice: Int? = null
            var viewAds: View? = null
            if (AdConfigChecker.isConfigured(fragment.context, spaceNameConfig)) {
                val adConfig = AdConfigRegistry.configs[spaceNameConfig]
                var ratio: String? = null
                if (adConfig != null) {
                    val config = adConfig.getConfigNative(fragment.context, ConfigNative(0, LayoutInflater.from(fragment.context)
                        .inflate(2131558525, null)))
                    adChoice = config.adChoice
                    viewAds = config.viewAds
                    ratio = config.ratio
                    runCatching {
                        if (viewAds != null) {
                            val listColor = mutableListOf<Int>()
                            adConfig.ctaGradientListColor?.forEach {
                                runCatching {
                                    listColor.add(Color.parseColor(it))
                                }
                            }
                            if (listColor.isEmpty()) {
                                listColor.add(
                                    fragment.context?.getColor(2131099745) ?: Color.parseColor("#3ADB41")
                                )
                                listColor.add(
                                    fragment.context?.getColor(2131099745) ?: Color.parseColor("#3ADB41")
                                )
                            } else if (listColor.size == 1) {
                                listColor.add(listColor[0])
                            }
                            val gradientDrawable = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT, listColor.toIntArray()
                            )
                            gradientDrawable.shape = GradientDrawable.RECTANGLE
                            gradientDrawable.cornerRadius = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                adConfig.ctaConnerRadius,
                                Resources.getSystem().displayMetrics
                            )
                            val textViewCTA: TextView = viewAds.findViewById(R.id.ctaTv)
                            textViewCTA.backgroundTintList = null
                            textViewCTA.background = gradientDrawable
                            textViewCTA.setTextColor(Color.parseColor(adConfig.textCTAColor))
                            if (adConfig.ctaRatio != null) {
                                val layoutParams = textViewCTA.layoutParams as ConstraintLayout.LayoutParams?
                                layoutParams?.dimensionRatio = adConfig.ctaRatio
                                textViewCTA.layoutParams = layoutParams
                            }
                        }
                    }
                    runCatching {
                        if (viewAds != null) {
                            viewAds
                                .findViewById<ConstraintLayout>(R.id.ad_ln)
                                .setBackgroundColor(Color.parseColor(adConfig.backGroundColor))
                            viewAds.setBackgroundColor(Color.parseColor(adConfig.backGroundColor))
                        }
                    }
                    runCatching {
                        if (viewAds != null) {
                            val textViewTitle = viewAds.findViewById<TextView>(R.id.tv_ad_headline)
                            val textViewContent = viewAds.findViewById<TextView>(R.id.tv_ad_body)
                            textViewTitle.setTextColor(Color.parseColor(adConfig.textContentColor))
                            textViewContent.setTextColor(Color.parseColor(adConfig.textContentColor))
                        }
                    }
                    if (ratio != null) {
                        val layoutParams = collapsibleLayout?.layoutParams as ConstraintLayout.LayoutParams?
                        layoutParams?.dimensionRatio = ratio
                        collapsibleLayout?.layoutParams = layoutParams
                    }
                }
                val adManager = AdManager.getInstance()
                val timeShowNativeCollapsibleAfterClose = AdConfigRegistry.configs[spaceNameConfig]?.timeShowNativeCollapsibleAfterClose
                // The config key, layouts and callback travel in NativeViewParams rather than in a
                // listener object.
                val nativeViewParams = NativeViewParams()
                nativeViewParams.spaceNameConfig = spaceNameConfig
                nativeViewParams.layoutToAttachAds = layoutToAttachAds
                nativeViewParams.collapsibleLayout = collapsibleLayout
                nativeViewParams.callback = callback
                AdManager.showNativeAd(
                    adManager,
                    spaceName,
                    null,
                    null,
                    null,
                    layoutToAttachAds,
                    viewAds,
                    adChoice,
                    nativeViewParams,
                    timeShowNativeCollapsibleAfterClose
                )

            } else {
                layoutToAttachAds.visibility = View.GONE
                collapsibleLayout?.visibility = View.GONE
            }
        }

        @JvmStatic
        fun stringKeyMapSerializer(valueSerializer: kotlinx.serialization.c_2): F_2 {
            return F_2(i0_2.a, valueSerializer, 1)
        }

        @JvmStatic
        fun makeNullable(serializer: kotlinx.serialization.c_2): kotlinx.serialization.c_2 {
            return if (!serializer.descriptor.b()) S(serializer) else serializer
        }

        @JvmStatic
        fun prepareDescriptor(stringCompanion: kotlin.jvm.internal.z_2) {
            i0_2.a
        }

        /**
         * Stores the owner as a view tag under the view tree saved state registry owner id;
         * passing null clears it. As a member extension of the companion, it can be called as an
         * extension only where the companion is in scope.
         */
        @JvmStatic
        fun View.setSavedStateRegistryOwner(savedStateRegistryOwner: androidx.savedstate.f_2?) {
            this.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner)
        }

    }

    /**
     * The base returns false; subclasses override this to report true.
     */
    open fun isAdEnabled(): Boolean = false

    /**
     * Optional hook; the base implementation does nothing.
     */
    open fun onResume() {}

    /**
     * Required lifecycle hooks with no base behavior.
     */
    abstract fun onPause()

    abstract fun onDestroy()

    /**
     * Loads an ad of adFormat for unitId and reports through the given load and play listeners.
     */
    abstract fun loadAd(
        context: Context,
        unitId: String,
        adFormat: UnityAdFormat,
        loadListener: AdLoadListener,
        playListener: AdPlayListener
    )

    /**
     * Takes no unitId, unlike loadAd; it reports through the same two listener types.
     */
    abstract fun showAd(
        context: Context,
        adFormat: UnityAdFormat,
        loadListener: AdLoadListener,
        playListener: AdPlayListener
    )
}
