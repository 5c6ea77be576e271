/*
 * Holds one abstract transform and static helpers: an undispatched coroutine start, component
 * builders for LibraryVersion, a range-error message, stream reading into a byte array, and
 * nullable Parcel and serializer helpers. readAllBytes fills a queue of growing buffers and hands
 * it to concatBuffers, which joins them into one array of exactly the number of bytes read.
 */
package app.util

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.ads5.LibraryVersion
import app.factories.VersionComponentFactory
import app.components.Component
import app.components.Dependency
import app.components.PaidEventCallback
import app.encoding.ValueEncoder
import java.io.IOException
import java.util.ArrayDeque
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.internal.q_2
import kotlinx.coroutines.u_2
import kotlinx.coroutines.E_2
import com.example.libiap.ComponentInitializer

abstract class ByteUtils {

    abstract fun transform(input: String?, keys: List<*>?): List<*>?

    companion object {
        const val FLAG_NONE: Int = 0

        // Runs the block in place; returns COROUTINE_SUSPENDED while it or the scope is still pending.
        @JvmStatic
        fun <T> undispatchedInvoke(
            undispatchedCompletion: q_2<T>,
            receiver: q_2<T>,
            block: suspend q_2<T>.() -> T
        ): Any? {
            val result = try {
                block.startCoroutineUninterceptedOrReturn(receiver, undispatchedCompletion)
            } catch (e: Throwable) {
                // A throw from the block is wrapped in u_2 with the exception, so it takes the
                // same completion path as a normal result.
                u_2(false, e)
            }
            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            val state =
                undispatchedCompletion.X(result)
            // An E_2.e state from X is reported as suspension, a u_2 state rethrows its stored a,
            // and any other state is unwrapped through E_2.J.
            if (state === E_2.e) return COROUTINE_SUSPENDED
            if (state is u_2) throw state.a
            return E_2.J(state)
        }

        @JvmStatic
        fun createComponentWithContext(
            name: String?,
            libraryVersion: ComponentInitializer?
        ): Component<LibraryVersion> {
            // The built component declares a required Context dependency and uses a
            // PaidEventCallback constructed with 10, the name and the initializer as its factory.
            val builder = Component.builder(
                LibraryVersion::class.java
            )
            builder.type = 1
            builder.add(Dependency.required(Context::class.java))
            builder.factory = PaidEventCallback(10, name, libraryVersion)
            return builder.build()
        }


        @JvmStatic
        fun createAnalyticsComponent(
            name: String?,
            version: String?
        ): Component<LibraryVersion> {
            // The LibraryVersion is built here and handed to the factory; unlike
            // createComponentWithContext, no dependency is declared.
            val libraryVersion = LibraryVersion(name, version)
            val builder = Component.builder(
                LibraryVersion::class.java
            )
            builder.type = 1
            builder.factory = VersionComponentFactory(libraryVersion, 1)
            return builder.build()
        }

        @JvmStatic
        fun rangeEmptyMessage(from: Number, until: Number): String {
            // For example, from 5 and until 3 give "Random range is empty: [5, 3).".
            return "Random range is empty: [" + from + ", " + until + ")."
        }

        @JvmStatic
        fun concatBuffers(buffers: ArrayDeque<ByteArray>, totalLength: Int): ByteArray {
            if (buffers.isEmpty()) return ByteArray(0)
            val first = buffers.remove()
            // A single buffer of exactly totalLength is returned as is, without copying.
            if (first.size == totalLength) return first

            var remaining = totalLength - first.size
            // copyOf pads or truncates the first buffer to totalLength, and later buffers fill
            // from offset until remaining is zero. Example: buffers of 128 and 512 with
            // totalLength 300 take 128 bytes, then 172 from the second. The queue must hold at
            // least totalLength bytes, or remove throws NoSuchElementException.
            val result = first.copyOf(totalLength)
            var offset = first.size
            while (remaining > 0) {
                val buffer = buffers.remove()
                val copied = minOf(remaining, buffer.size)
                buffer.copyInto(result, offset, 0, copied)
                offset += copied
                remaining -= copied
            }

            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(input: com.google.firebase.messaging.d_2): ByteArray {
            val MAX_BUFFER_SIZE = Int.MAX_VALUE - 8
            val buffers = ArrayDeque<ByteArray>(20)
            // highestOneBit(0) is 0, so the first capacity is max(128, 0) = 128, within the 8192
            // cap.
            var capacity = minOf(8192, maxOf(128, Integer.highestOneBit(0) * 2))

            var nread = 0
            while (nread < MAX_BUFFER_SIZE) {
                // Each buffer is capped by what remains under MAX_BUFFER_SIZE; a partly filled
                // last buffer is fine because concatBuffers copies only nread bytes.
                val buf = ByteArray(minOf(capacity, MAX_BUFFER_SIZE - nread))
                buffers.add(buf)
                var n = 0
                while (n < buf.size) {
                    val bytesRead = input.read(buf, n, buf.size - n)
                    if (bytesRead == -1) return concatBuffers(buffers, nread)
                    n += bytesRead
                    nread += bytesRead
                }
                // Next buffer is four times larger while small, then twice, clamped to the Int range.
                val grown = capacity.toLong() * (if (capacity < 4096) 4 else 2)
                // Starting from 128, capacities run 512, 2048, 8192, then 16384 and keep doubling.
                capacity = when {
                    grown > Int.MAX_VALUE -> Int.MAX_VALUE
                    grown < Int.MIN_VALUE -> Int.MIN_VALUE
                    else -> grown.toInt()
                }
            }

            // Reaching the cap with one more byte available throws; an input of exactly
            // MAX_BUFFER_SIZE bytes is returned whole.
            if (input.read() != -1) throw OutOfMemoryError("input is too large to fit in a byte array")

            return concatBuffers(buffers, MAX_BUFFER_SIZE)
        }

        @JvmStatic
        fun <T : Parcelable> android.os.Parcel.readNullable(creator: Parcelable.Creator<T>): T? {
            // A nonzero int marker means a value follows; zero yields null and nothing more is
            // read.
            return if (readInt() != 0) {
                creator.createFromParcel(this)
            } else {
                null
            }
        }

        @JvmStatic
        fun encodeNullable(encoder: ValueEncoder, serializer: kotlinx.serialization.c_2<Any?>, value: Any?) {
            // When descriptor.b() is true the serializer receives the value even if it is null;
            // otherwise null goes to encodeNull and only non-null values reach the serializer.
            if(serializer.descriptor.b()) {
                encoder.encodeSerializableValue(serializer, value)
            } else {
                if(value == null) encoder.encodeNull()
                else encoder.encodeSerializableValue(serializer, value)
            }
        }
    }


}
