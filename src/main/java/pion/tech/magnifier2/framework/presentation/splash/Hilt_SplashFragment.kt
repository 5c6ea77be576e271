/*
 * Gives SplashFragment its dependency injection and the context it needs for it. On attach it
 * builds one component manager, injects the fragment through it and wraps the fragment's context.
 * The fragment's layout inflater and view-model factory are wrapped the same way, so views and
 * view models are created against that component. generatedComponent creates the manager lazily
 * under a lock. Because onAttach calls initComponentContext before injecting, getContext returns
 * the wrapper from attach on. The injected flag stops a later attach from injecting a second time.
 */
package pion.tech.magnifier2.framework.presentation.splash

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import pion.tech.magnifier2.databinding.FragmentSplashBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment

/**
 * Hand-written form of SplashFragment's Hilt base, in the shape of HiltNavHostFragment: it wraps
 * the context and the inflater and injects the fragment through SplashFragment_GeneratedInjector
 * when attached.
 */
abstract class Hilt_SplashFragment :
    BaseNavFragment<FragmentSplashBinding>(FragmentSplashBinding::inflate), GeneratedComponentManager<Any> {
    /**
     * The wrapper around the host context, made on first need; getContext hands this out instead
     * of the raw context.
     */
    private var componentContext: ViewComponentManager.FragmentContextWrapper? = null
    private var disableGetContextFix = false

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager built on another
     * thread; the second check inside the lock stops two managers being made.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val lock = Any()
    private var injected = false

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    private fun initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this) as ViewComponentManager.FragmentContextWrapper
            // Read once, together with the wrapper, and used by getContext to decide what to
            // return before attach.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // With no base context yet this returns null, as a plain fragment would; the flag read in
        // initComponentContext turns that behaviour off.
        return if (super.getContext() == null && !disableGetContextFix) {
            null
        } else {
            initComponentContext()
            componentContext
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        // A fragment can be attached more than once; the flag keeps injection to the first attach.
        if (!injected) {
            injected = true
            (generatedComponent() as SplashFragment_GeneratedInjector).injectSplashFragment(this as SplashFragment)
        }
    }

    /**
     * The base factory is wrapped by the library's fragment factory, so view models declared for
     * injection receive their dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater carries the component's context, so views inflated for this fragment
        // see that wrapper rather than the bare activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }
}
