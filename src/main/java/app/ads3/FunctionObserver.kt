/*
 * Adapts a one-argument function to an androidx Observer: onChanged hands each value straight to
 * the wrapped function, and equals and hashCode follow that function through functionDelegate. The
 * constructor sets kind to 0 when given an ActionHandler and to 1 when given a plain Function1.
 */
package app.ads3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver : Observer<Any?>, FunctionAdapter {

    private val kind: Int
    private val function: Function1<Any?, Unit>

    @JvmOverloads constructor(handler: ActionHandler) {
        this.kind = 0
        this.function = handler
    }

    @JvmOverloads constructor(action: Function1<Any?, Unit>) {
        this.kind = 1
        this.function = action
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Both branches compare the wrapped function with the other's functionDelegate, so kind never
     * changes the result. ActionHandler keeps the default identity equals, so observers over two
     * distinct ActionHandler(0) objects are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                other is Observer<*>
                        && other is FunctionAdapter
                        && functionDelegate == other.functionDelegate
            }

            else -> {
                (other is Observer<*>
                        && other is FunctionAdapter
                        && function == other.functionDelegate)
            }
        }
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int {
        return when (kind) {
            0 -> functionDelegate.hashCode()
            else -> function.hashCode()
        }
    }
}
