/*
 * Groups unrelated static helpers: image header probing that rewinds one stream for several Glide
 * parsers, IPv6 and IPv4 host parsing and canonical formatting, same-uid process listing,
 * version-dependent edge-effect calls, a Home interstitial request, overflow-aware Duration
 * subtraction and a synthetic coroutine stack frame. normalizeHost drives the address code: it
 * calls parseIpv6Address, which hands dotted tails to decodeIpv4Suffix, and turns the bytes back
 * into text with inet6AddressToAscii. The other helpers don't depend on each other.
 */
package util2

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.InputType
import android.widget.EdgeEffect
import android.widget.EditText

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.google.firebase.sessions.p_2

import common.HexUtils

import compat.EdgeEffectApi31
import compat.LegacyEdgeEffect

import java.io.IOException
import java.io.InputStream
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale

import okio.g_2

import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.home.HomeFragment
import pion.tech.magnifier2.framework.presentation.home.HomeFragmentAction

import adsinterstitial.loadAndShowInterstitial

import com.example.libiap.ProductActionCallback

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object AppUtils {
    /**
     * Asks each parser in list order and returns the first type other than UNKNOWN. A null stream
     * or no match gives UNKNOWN, and an IOException from a parser propagates after the stream has
     * been rewound.
     */
    @Throws(IOException::class)
    fun getImageType(
        arrayPool: ArrayPool,
        stream: InputStream?,
        parsers: List<ImageHeaderParser>,
    ): ImageType {
        if (stream == null) {
            return ImageType.UNKNOWN
        }
        var `is` = stream
        if (!`is`.markSupported()) {
            // Every parser reads from the start, so the stream must support rewinding; one without
            // mark support is wrapped in a buffered stream that takes its buffers from arrayPool.
            `is` = RecyclableBufferedInputStream(`is`, arrayPool)
        }
        // The mark stays valid for up to 5242880 bytes (5 MiB) of reads, and a parser that reads
        // further can make reset fail.
        `is`.mark(5242880)
        val size = parsers.size
        for (i in 0 until size) {
            val parser = parsers[i]
            val type: ImageType = try {
                parser.getType(`is`)
            } finally {
                // Resetting in finally puts the stream back at the start for the next parser, even
                // when this one throws.
                `is`.reset()
            }
            if (type != ImageType.UNKNOWN) {
                return type
            }
        }
        return ImageType.UNKNOWN
    }

    /**
     * Same probing loop as getImageType, but -1 means no orientation, both for a null stream and
     * when no parser finds one.
     */
    @Throws(IOException::class)
    fun getImageOrientation(
        arrayPool: ArrayPool,
        stream: InputStream?,
        parsers: List<ImageHeaderParser>,
    ): Int {
        if (stream == null) {
            return -1
        }
        var `is` = stream
        if (!`is`.markSupported()) {
            `is` = RecyclableBufferedInputStream(`is`, arrayPool)
        }
        `is`.mark(5242880)
        val size = parsers.size
        for (i in 0 until size) {
            val parser = parsers[i]
            val orientation: Int = try {
                parser.getOrientation(`is`, arrayPool)
            } finally {
                `is`.reset()
            }
            if (orientation != -1) {
                return orientation
            }
        }
        return -1
    }

    /**
     * Parses input from pos up to limit (exclusive) into 16 bytes and returns null for any
     * malformed text. b is the next byte to write, compress is the byte offset just after a "::",
     * and groupOffset is where the current group's text began. For "1::2", the group 1 fills bytes
     * 0–1, "::" reserves bytes 2–3 and sets compress to 4, and 2 lands in bytes 4–5 before it is
     * moved to the end.
     */
    fun parseIpv6Address(
        pos: Int,
        limit: Int,
        input: String,
    ): InetAddress? {
        val address = ByteArray(16)
        var b = 0
        var compress = -1
        var groupOffset = -1
        run {
            var i = pos
            while (i < limit) {
                // Sixteen bytes hold eight groups, so any further text means too many groups.
                if (b == address.size) {
                    return null // Too many groups.
                }
                if (i + 2 <= limit && input.startsWith(
                        "::",
                        i
                    )
                ) {
                    // An empty group encodes one or more 16-bit groups containing all zeroes.
                    if (compress != -1) {
                        return null // Multiple '::' compressions.
                    }
                    i += 2
                    // Skipping two bytes makes "::" stand for at least one zero group; the array
                    // starts zeroed, so those bytes need no write.
                    b += 2
                    compress = b
                    // A trailing "::", as in "1::", ends parsing; otherwise the next group follows
                    // directly with no ':' check.
                    if (i == limit) break
                } else if (b != 0) {
                    // If we already have a group, expect ':' to separate subsequent groups.
                    if (input.startsWith(":", i)) {
                        i++
                    } else if (input.startsWith(
                            ".",
                            i
                        )
                    ) { // An IPv4 suffix in dotted-quad form, starting at the previous group.
                        if (!decodeIpv4Suffix(input, groupOffset, limit, address, b - 2)) {
                            return null
                        }
                        // The four IPv4 bytes span b - 2 to b + 2, so b moves two further, and the
                        // loop stops because the dotted part must end the address.
                        b += 2 // We've successfully decoded an IPv4 suffix.
                        break
                    } else return null
                }
                var value = 0
                groupOffset = i
                while (i < limit) {
                    val hexDigit = HexUtils.parseHexDigit(input[i])
                    if (hexDigit == -1) break
                    // At most four hex digits pass the check below, so value stays within
                    // 0..0xffff.
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                // An empty group, as in "1:::2", or a group of five or more digits, as in
                // "12345::", is rejected.
                if (groupLength == 0 || groupLength > 4) return null // Group is the wrong size.

                // Save 16-bit group value consisting of 2 bytes containing 4 hex digits.
                address[b++] = (value ushr 8 and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }
        }
        // Fewer than 16 bytes is valid only with "::". In the "1::2" example, b is 6 and compress
        // is 4: the 2-byte suffix moves from bytes 4–5 to 14–15, then bytes 4–13 are zeroed,
        // giving 1:0:0:0:0:0:0:2.
        if (b != address.size) {
            if (compress == -1) return null // Address didn't have compression or enough groups.

            // Shift the suffix forward to its final location, immediately after 'compress'.
            val suffixSize: Int = b - compress
            System.arraycopy(address, compress, address, address.size - suffixSize, suffixSize)
            // Clear all bytes in the gap created by the compression. Any bytes that haven't been
            // shifted must be cleared.
            Arrays.fill(
                address, compress, compress + (address.size - b),
                0.toByte()
            )
        }

        // For an IPv4-mapped address (::ffff:a.b.c.d) this returns an Inet4Address with only four
        // bytes, and normalizeHost depends on that.
        return InetAddress.getByAddress(address)
    }

    /** Decodes an IPv4 address suffix of an IPv6 address.  */
    private fun decodeIpv4Suffix(
        input: String,
        pos: Int,
        limit: Int,
        address: ByteArray,
        addressOffset: Int,
    ): Boolean {
        var addressOffset = addressOffset
        // Writes decimal octets starting at addressOffset and succeeds only when exactly four are
        // written.
        var b = addressOffset
        var i = pos
        while (i < limit) {
            // There is no room left in the 16-byte array for another octet.
            if (b == address.size) {
                return false // Too many groups.
            }

            // Every octet after the first must be preceded by a '.'.
            if (b != addressOffset) {
                if (input[i] != '.') {
                    return false // Group separator 46 (.) required. Not found.
                }
                i++
            }

            // Decode a group of decimal bytes.
            var value = 0
            var j: Int = i
            while (j < limit) {
                val c = input[j]
                if (c < '0' || c > '9') break
                // A digit after a leading zero is refused, so "01" fails while a lone "0" is
                // accepted.
                if (value == 0 && i != j) {
                    return false // Reject unnecessary leading '0's.
                }
                value = value * 10 + c.code - '0'.code
                // The range is checked after each digit, so "256" fails on its last digit, before
                // longer digit runs could overflow.
                if (value > 255) {
                    return false // Value outside 0..255 range.
                }
                j++
            }
            val groupLength = j - i
            // An empty octet fails, as in "1..2.3" or a trailing '.'.
            if (groupLength == 0) {
                return false
            }

            // Save 8-bit group value.
            address[b++] = value.toByte()

            i = j
        }
        // Exactly four octets are required; for example, "1.2.3" writes three bytes and fails
        // here.
        return b == addressOffset + 4 // Exactly four groups are required.
    }

    /** Lists the running processes that share this app's uid. */
    fun getSameUidProcesses(context: Context): ArrayList<p_2> {
        val uid = context.applicationInfo.uid
        // The variable named packageName holds applicationInfo.processName, and the last p_2
        // argument is true only for the process with exactly that name.
        val packageName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list yields an empty result instead of an
        // error.
        val runningAppProcesses = activityManager?.runningAppProcesses ?: emptyList()

        // Null entries are dropped, and only processes whose uid matches this app's uid are kept.
        return runningAppProcesses
            .filterNotNull()
            .filter { it.uid == uid }
            .mapTo(ArrayList()) {
                p_2(
                    it.pid,
                    it.importance,
                    it.processName,
                    it.processName == packageName
                )
            }
    }

    fun getEdgeEffectDistance(edgeEffectCompat: EdgeEffect): Float {
        // EdgeEffect.getDistance exists only from API 31, so earlier versions report 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EdgeEffectApi31.getDistance(edgeEffectCompat)
        } else 0f
    }

    fun onEdgePull(
        edgeEffect: EdgeEffect,
        deltaDistance: Float,
        displacement: Float,
    ): Float {
        // From API 31 the consumed distance comes back from the platform call; below that, the
        // legacy pull runs and the whole deltaDistance is reported as consumed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement)
        } else {
            LegacyEdgeEffect.onPull(edgeEffect, deltaDistance, displacement)
            deltaDistance
        }
    }

    fun hasInputType(editText: EditText): Boolean {
        // Any input type other than TYPE_NULL counts, including plain text.
        return editText.inputType != InputType.TYPE_NULL
    }

    fun loadHomeInterstitial(fragment: HomeFragment, actionType: Int) {
        // Requests the Home_1ID interstitial with load-and-show on and a 500 ms immediate show
        // time, placed in R.id.ad_view. The HomeFragmentAction built from actionType is passed as
        // the failure action.
        fragment.loadAndShowInterstitial(
            "Home_1ID",
            "Home_1ID_inter",
            isLoadAndShow = true,
            adViewParentContainer = R.id.ad_view,
            isReloadAndShowImmediately = true,
            adsImmediateShowTime = 500L,
            adsFailAction = HomeFragmentAction(fragment, actionType),
            productActionCallback = ProductActionCallback(10)
        )
    }

    fun getSignedInfinity(value: Long): Duration {
        // Zero is treated as non-negative and gives positive infinity.
        return if (value < 0) -Duration.INFINITE else Duration.INFINITE
    }

    /** Subtracts two values in the given unit, saturating to an infinite duration on overflow. */
    fun saturatingMinus(minuend: Long, subtrahend: Long, unit: DurationUnit): Duration {
        // Plain Long subtraction, which wraps silently on overflow.
        val overflow: Long = minuend - subtrahend
        // Infix and/xor bind tighter than '<', so this tests the sign bit of the combined value.
        // Overflow happens only when the operands differ in sign and the wrapped result's sign
        // differs from minuend: Long.MAX_VALUE - (-1) wraps to Long.MIN_VALUE and is flagged.
        val isSubtractionSaturated = (minuend xor subtrahend) and (minuend xor overflow) < 0
        return if (isSubtractionSaturated) {
            // For millisecond or coarser units the true result is out of range, so it saturates.
            // The wrapped value has the opposite sign to the true difference, hence the negation;
            // in the example above, the negative wrapped value gives positive infinity.
            if (unit >= DurationUnit.MILLISECONDS) {
                -getSignedInfinity(overflow)
            } else {
                // For finer units, each operand is split by subPerMillis into a quotient and a
                // remainder. The quotient difference is taken as milliseconds and the remainder
                // difference in unit, and the two Durations are added, so no subtraction works on
                // the full values.
                val subPerMillis = kotlin.time.d_2.b(1L, DurationUnit.MILLISECONDS, unit)
                val wholeMillis = minuend / subPerMillis - subtrahend / subPerMillis
                val partMillis = minuend % subPerMillis - subtrahend % subPerMillis
                wholeMillis.toDuration(DurationUnit.MILLISECONDS) + partMillis.toDuration(unit)
            }
        } else {
            // Without overflow, the exact difference is converted in the given unit.
            overflow.toDuration(unit)
        }
    }

    fun createCoroutineStackFrame(name: String, e: Exception): StackTraceElement {
        // Only the top frame of e is used, so an exception with an empty stack trace makes this
        // index throw.
        val element: StackTraceElement = e.stackTrace[0]
        // The new frame's class is "_COROUTINE." plus name and its method is "_"; it keeps the
        // file and line of e's top frame.
        return StackTraceElement(
            "_COROUTINE.".plus(name),
            "_",
            element.fileName,
            element.lineNumber
        )
    }

    /** Returns the canonical form of a host, or null if the host is invalid. */
    fun normalizeHost(host: String): String? {
        // These characters are checked only after IDN conversion, on the ASCII result.
        val unsafeChars = " #%/:?@[\\]".toCharArray()

        // Any ':' marks an IPv6 literal. When brackets are present on both ends, parsing runs from
        // 1 to length - 1, so "[::1]" and "::1" parse alike.
        if (host.contains(":")) {
            val inetAddress: InetAddress? = if (host.startsWith("[") && host.endsWith("]")) {
                parseIpv6Address(1, host.length - 1, host)
            } else {
                parseIpv6Address(0, host.length, host)
            }

            if (inetAddress == null) {
                return null
            }

            val address: ByteArray = inetAddress.address
            if (address.size == 16) {
                // A 16-byte address is rewritten in compressed text, so "0:0:0:0:0:0:0:1" becomes
                // "::1".
                return inet6AddressToAscii(address)
            }

            if (address.size == 4) {
                return inetAddress.hostAddress // An IPv4-mapped IPv6 address.
            }

            throw AssertionError("Invalid IPv6 address: '$host'")
        }

        try {
            // Lowercasing with Locale.US keeps the result independent of the device locale.
            val result = IDN.toASCII(host).lowercase(Locale.US)
            // An empty result is invalid, and so is any result containing a control character,
            // DEL, a non-ASCII character or one of the unsafe characters above.
            if (result.isEmpty()) return null

            // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
            return if (result.any { it <= '\u001f' || it >= '\u007f' || it in unsafeChars }) {
                null
            } else {
                result
            }
        } catch (_: IllegalArgumentException) {
            // IDN.toASCII throws IllegalArgumentException for names it can't convert, and such
            // hosts are reported as invalid.
            return null
        }
    }

    /** Formats a 16-byte IPv6 address, compressing the longest run of zero groups to "::". */
    fun inet6AddressToAscii(address: ByteArray): String {
        // Go through the address looking for the longest run of 0s. Each group is 16-bits, or 2 bytes.
        // Consecutive null groups are merged and compressed by the ::.
        var longestRunOffset = -1
        // Lengths and offsets here are counted in bytes, two per group.
        var longestRunLength = 0
        var i = 0
        while (i < address.size) {
            var currentRunOffset = i
            // The current run grows while both bytes of a group are zero; the i < 16 check stops a
            // run that reaches the end.
            while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                i += 2
            }
            val currentRunLength = i - currentRunOffset
            // Only runs of two or more zero groups (4+ bytes) are compressed, and the strict
            // comparison keeps the first of two equal runs: 2001:db8:0:0:1:0:0:1 becomes
            // 2001:db8::1:0:0:1.
            if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                longestRunOffset = currentRunOffset
                longestRunLength = currentRunLength
            }
            // Steps past the non-zero group that ended the run, or past the end when the run
            // reached it.
            i += 2
        }

        // Emit each 16-bit group.
        val result = g_2()
        i = 0
        while (i < address.size) {
            // The run writes one ':' here, and the ':' written before the next group completes
            // "::". For "1::2" this gives "1", then ":", then ":2".
            if (i == longestRunOffset) {
                result.n0((':'.code))
                i += longestRunLength
                // A run ending at byte 16 has no following group to add the second ':', so it is
                // written here, giving for example "1::".
                if (i == 16) {
                    result.n0((':'.code))
                }
            } else {
                // Every group except the first is preceded by ':'.
                if (i > 0) {
                    result.n0((':'.code))
                }
                val group =
                    (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                result.p0(group.toLong())
                i += 2
            }
        }

        return result.h0()
    }
}
