/*
 * Wraps a coroutine context as a scope whose close() cancels the job held in that context, if it
 * has one.
 */
package androidx.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(
    @JvmField
    val context: CoroutineContext
) : Closeable, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context
    override fun close() {
        context.cancel()
    }
}
