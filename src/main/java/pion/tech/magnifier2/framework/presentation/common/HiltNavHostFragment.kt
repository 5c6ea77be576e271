package pion.tech.magnifier2.framework.presentation.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

/**
 * Hand-written form of a Hilt fragment base. It wraps the context and the inflater in
 * FragmentContextWrapper and builds the fragment factory from the generated component when
 * attached.
 */
abstract class HiltNavHostFragment : NavHostFragment(), GeneratedComponentManager<Any> {
    /** Context wrapper returned by [getContext]. */
    private var componentContext: ContextWrapper? = null

    /** Whether [getContext] returns the wrapper even when the parent context is null. */
    private var disableGetContextFix = false

    /** Lazily created manager of this fragment's component. */
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    /** Guards the creation of [componentManager]. */
    private val lock: Any = Any()

    /** Whether the fragment factory has already been set. */
    private var injected = false

    override fun generatedComponent(): Any {
        // Double-checked locking. componentManager is @Volatile, so the unlocked read sees a
        // fully built manager.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /** Creates the context wrapper and reads whether the context fix is disabled. */
    private fun initComponentManager() {
        // Built only once; later calls keep the first wrapper and disableGetContextFix.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /** Sets the fragment factory of [MainNavHostFragment] once. */
    protected fun injectIfNeeded() {
        if (!injected) {
            // Set before the work below, so a failure here is not retried on a later attach.
            injected = true
            // The component sets fragmentFactory with the singleton Glide RequestManager and
            // TextScannedDAO.
            (generatedComponent() as MainNavHostFragment_GeneratedInjector)
                .injectMainNavHostFragment(this as MainNavHostFragment)
        }
    }

    final override fun getContext(): Context? {
        // Returns null while detached unless disableGetContextFix is set. Otherwise it always
        // returns the same wrapper.
        return if (super.getContext() == null && !disableGetContextFix) {
            null
        } else {
            initComponentManager()
            componentContext
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Reattaching is allowed only to the same activity, because the wrapper keeps the first
        // context.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentManager()
        injectIfNeeded()
    }

    override fun onAttach(context: Context) {
        // When hosted by an activity, super.onAttach(context) also calls onAttach(activity). The
        // injected flag keeps the injection to one run.
        super.onAttach(context)
        initComponentManager()
        injectIfNeeded()
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val defaultInflater = super.onGetLayoutInflater(savedInstanceState)
        // A new wrapper on every call, so views inflated by this fragment get a context that
        // carries this fragment.
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this))
    }
}
