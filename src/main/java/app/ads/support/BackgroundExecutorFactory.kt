/*
 * Builds executor-backed components for a ComponentContainer. providerId chooses which qualified
 * Executor to fetch, the result is passed through E_2.o, and that value is returned. The companion
 * keeps one shared instance for each id.
 */
package app.ads.support

import components.ComponentContainer
import components.ComponentFactory
import components.Qualified
import executors.Background
import executors.Blocking
import executors.Lightweight
import executors.UiThread
import java.util.concurrent.Executor
import kotlinx.coroutines.E_2
import runtime.QualifiedComponentContainer

/**
 * 1 selects Blocking, 2 Lightweight and 3 Background; any other id, including 0 and 4, selects
 * UiThread.
 */
class BackgroundExecutorFactory(@JvmField val providerId: Int) :
    ComponentFactory<Any?> {
    /**
     * The container must be a QualifiedComponentContainer, or the cast throws ClassCastException.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (providerId) {
            1 -> E_2.o(
                (container as QualifiedComponentContainer).get(
                    Qualified(
                        Blocking::class.java,
                        Executor::class.java
                    )
                ) as Executor)
            2 -> E_2.o(
                (container as QualifiedComponentContainer).get(
                    Qualified(
                        Lightweight::class.java,
                        Executor::class.java
                    )
                ) as Executor)
            3 -> E_2.o(
                (container as QualifiedComponentContainer).get(
                    Qualified(
                        Background::class.java,
                        Executor::class.java
                    )
                ) as Executor)
            else -> E_2.o(
                (container as QualifiedComponentContainer).get(
                    Qualified(
                        UiThread::class.java,
                        Executor::class.java
                    )
                ) as Executor)
        }
    }

    /**
     * defaultFactory (0) and uiFactory (4) both end up on the UiThread executor branch.
     */
    companion object {
        @JvmField
        val defaultFactory = BackgroundExecutorFactory(0)

        @JvmField
        val blockingFactory = BackgroundExecutorFactory(1)
        @JvmField
        val lightweightFactory = BackgroundExecutorFactory(2)
        @JvmField
        val backgroundFactory = BackgroundExecutorFactory(3)

        @JvmField
        val uiFactory = BackgroundExecutorFactory(4)
    }
}
