/*
 * Gives the list-scanned, scan-camera and splash fragments their Hilt component plumbing, with a
 * variant number picking the branch in each method. One FragmentComponentManager is built lazily
 * under a lock, the fragment's base context is wrapped once in a FragmentContextWrapper, and the
 * first attach runs a one-time entry-point cast. getContext, onAttach, onGetLayoutInflater and the
 * view model factory all route through the fragment component, so views and view models see Hilt
 * bindings. The switch branches in each method run the same steps and differ at most in which
 * entry-point and fragment types they cast to.
 */
package pion.tech.magnifier2.framework.presentation.listscanned;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import fragmentbinding.BindingInflater;
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment;
import pion.tech.magnifier2.framework.presentation.scancamera.ScanCameraEntryPoint;
import pion.tech.magnifier2.framework.presentation.scancamera.ScanCameraFragment;
import pion.tech.magnifier2.framework.presentation.splash.SplashEntryPoint;
import pion.tech.magnifier2.framework.presentation.splash.SplashFragment;

/**
 * Hilt base shared by the list-scanned (variant 0), scan-camera (variant 1)
 * and splash (any other variant) fragments.
 */
public abstract class HiltFragmentBase
extends BaseNavFragment implements GeneratedComponentManager<Object> {
    /**
     * Null until one of the inject methods runs, then reused for the life of the instance and
     * returned by getContext.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Read from FragmentGetContextFix when the wrapper is first built; when true, getContext keeps
     * returning the wrapper even after the base context has gone null.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so a thread that sees a non-null manager in the unlocked check also sees it fully
     * constructed.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Fixed at construction; every switch below keys on it, and any value other than 0 or 1 falls
     * to the default branch.
     */
    public final int variant;
    /**
     * Private lock object guarding only the one-time creation of componentManager.
     */
    public final Object componentLock;
    /**
     * Makes the entry-point step run at most once per instance even if onAttach is called again.
     */
    public boolean injected;

    /**
     * The inflater goes to BaseNavFragment; injected starts false so the first onAttach performs
     * the entry-point step.
     */
    public HiltFragmentBase(final BindingInflater inflater, final int variant) {
        super(inflater);
        this.variant = variant;
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once the manager exists, and
     * the second test inside the lock stops two threads that both saw null from each building a
     * manager.
     */
    @Override
    public final Object generatedComponent() {
        switch (this.variant) {
            default: {
                if (this.componentManager == null) {
                    synchronized (this.componentLock) {
                        if (this.componentManager == null) {
                            this.componentManager = new FragmentComponentManager(this);
                        }
                    }
                }
                return this.componentManager.generatedComponent();
            }
            case 1: {
                if (this.componentManager == null) {
                    synchronized (this.componentLock) {
                        if (this.componentManager == null) {
                            this.componentManager = new FragmentComponentManager(this);
                        }
                    }
                }
                return this.componentManager.generatedComponent();
            }
            case 0: {
                if (this.componentManager == null) {
                    synchronized (this.componentLock) {
                        if (this.componentManager == null) {
                            this.componentManager = new FragmentComponentManager(this);
                        }
                    }
                }
                return this.componentManager.generatedComponent();
            }
        }
    }

    /**
     * Returns null while there is no base context, unless the fix flag is set; otherwise it makes
     * sure the wrapper exists and returns it instead of the raw context.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        switch (this.variant) {
            default: {
                this.injectSplashContext();
                return this.componentContext;
            }
            case 1: {
                this.injectScanCameraContext();
                return this.componentContext;
            }
            case 0: {
                this.injectListScannedContext();
                return this.componentContext;
            }
        }
    }

    /**
     * Wraps the superclass factory in Hilt's fragment factory so view models requested through
     * this fragment can be built by Hilt; every branch makes the same call.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.variant) {
            default: {
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 1: {
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 0: {
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            }
        }
    }

    /**
     * Builds the wrapper only on the first call; later calls change neither field, so the fix flag
     * reflects the context seen at that first creation.
     */
    public void injectListScannedContext() {
        if (this.componentContext == null) {
            // The wrapper pairs the base context with this fragment; onAttach later compares the
            // activity found inside it with the newly attached activity.
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same steps as injectListScannedContext, reached from the branch for variant 1.
     */
    public void injectScanCameraContext() {
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same steps as injectListScannedContext, reached from the default branch.
     */
    public void injectSplashContext() {
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Activity overload of attach: after the superclass attaches, checkState throws
     * IllegalStateException if an existing wrapper belongs to a different activity than the one
     * now attaching.
     */
    @Override
    public final void onAttach(final Activity activity) {
        switch (this.variant) {
            default: {
                super.onAttach(activity);
                Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.injectSplashContext();
                // The flag is set before the cast so a repeated attach skips this block.
                if (!this.injected) {
                    this.injected = true;
                    // Injection is empty; the casts only check the component and fragment types.
                    SplashEntryPoint entryPoint = (SplashEntryPoint) this.generatedComponent();
                    SplashFragment fragment = (SplashFragment) this;
                    entryPoint.getClass();
                }
                return;
            }

            case 1: {
                super.onAttach(activity);
                Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.injectScanCameraContext();
                if (!this.injected) {
                    this.injected = true;
                    ScanCameraEntryPoint entryPoint = (ScanCameraEntryPoint) this.generatedComponent();
                    ScanCameraFragment fragment = (ScanCameraFragment) this;
                    entryPoint.getClass();
                }
                return;
            }

            case 0: {
                super.onAttach(activity);
                Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.injectListScannedContext();
                if (!this.injected) {
                    this.injected = true;
                    ListScannedListener listener = (ListScannedListener) this.generatedComponent();
                    ListScannedFragment fragment = (ListScannedFragment) this;
                    listener.getClass();
                }
                return;
            }
        }
    }

    /**
     * Context overload of attach; unlike the Activity overload it does not check that an existing
     * wrapper belongs to the same activity.
     */
    @Override
    public final void onAttach(final Context context) {
        switch (this.variant) {
            default: {
                super.onAttach(context);
                this.injectSplashContext();
                if (!this.injected) {
                    this.injected = true;
                    SplashEntryPoint entryPoint = (SplashEntryPoint) this.generatedComponent();
                    SplashFragment fragment = (SplashFragment) this;
                    entryPoint.getClass();
                }
                return;
            }

            case 1: {
                super.onAttach(context);
                this.injectScanCameraContext();
                if (!this.injected) {
                    this.injected = true;
                    ScanCameraEntryPoint entryPoint = (ScanCameraEntryPoint) this.generatedComponent();
                    ScanCameraFragment fragment = (ScanCameraFragment) this;
                    entryPoint.getClass();
                }
                return;
            }

            case 0: {
                super.onAttach(context);
                this.injectListScannedContext();
                if (!this.injected) {
                    this.injected = true;
                    ListScannedListener listener = (ListScannedListener) this.generatedComponent();
                    ListScannedFragment fragment = (ListScannedFragment) this;
                    listener.getClass();
                }
                return;
            }
        }
    }

    /**
     * Clones the superclass inflater into a new FragmentContextWrapper on every call, so views
     * inflated through it get a context tied to this fragment; this wrapper is separate from
     * componentContext.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        switch (this.variant) {
            default: {
                final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
            }
            case 1: {
                final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
            }
            case 0: {
                final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
            }
        }
    }
}
