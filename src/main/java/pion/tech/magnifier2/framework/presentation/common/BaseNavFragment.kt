/*
 * Base class for the graph's screens: it inflates a ViewBinding, gives subclasses setup hooks, and
 * guards navigation. Every navigation helper first checks that the destination passed in is still
 * current, so a repeated tap after the screen changed does nothing. The helpers differ in timing:
 * immediate, delayed until ON_RESUME, or the after-ad form that stores lifecycleObserver until
 * OneShotDestinationListener removes it. onResume also sets MainActivity.lastScreenId and the
 * open-ad block in AdsController.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import pion.datlt.libads.AdsController
import pion.datlt.libads.utils.AdsConstant
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity

/**
 * Subclasses pass their binding's inflate function, which onCreateView calls with attachToParent
 * set to false.
 */
abstract class BaseNavFragment<VB : ViewBinding>(private val bindingInflater: (inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) -> VB) :
    Fragment() {
    private val baseViewModel: BaseViewModel by activityViewModels()
    lateinit var navController: NavController
    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    val binding: VB get() = _binding!!
    /**
     * Holds the observer of the latest after-ad navigation; OneShotDestinationListener removes
     * whichever observer is stored here when the destination changes, so it must be set before
     * that listener fires.
     */
    var lifecycleObserver: LifecycleEventObserver? = null
    abstract fun initView(view: View)
    abstract fun initListeners(view: View)
    open fun subscribeObserver(view: View) {}

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    fun safeNavigate(fromId: Int, toAction: Int) {
        // An observer added to an already resumed lifecycle receives ON_RESUME during addObserver,
        // so this navigates immediately when resumed and otherwise waits; removing itself first
        // keeps it to one navigation.
        navController.currentDestination?.takeIf { it.id == fromId }?.let {
            // Navigates once this fragment is resumed
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        lifecycle.removeObserver(this)
                        navController.navigate(toAction)
                    }
                }
            })
        }
    }

    /**
     * Same as the action form, but navigates to a NavDirections target.
     */
    fun safeNavigate(fromId: Int, toDirections: NavDirections) = safeNavigateDirections(fromId, toDirections)

    /** Navigates right away, only while currentFragmentId is the current destination. */
    fun safeNav(currentFragmentId: Int, resId: Int) {
        navController.currentDestination?.takeIf { it.id == currentFragmentId }?.let { navController.navigate(resId) }
    }

    fun safeNav(currentId: Int, directions: NavDirections) {
        navController.currentDestination?.takeIf { it.id == currentId }?.let { navController.navigate(directions) }
    }

    /** The navigation that follows an interstitial ad. */
    fun safeNavInter(currentId: Int, actionId: Int) = safeNavigateAfterAd(currentId, actionId)

    fun safeNavInter(currentId: Int, directions: NavDirections) = safeNavigateDirectionsAfterAd(currentId, directions)

    fun safeNavigateDirections(fromId: Int, toDirections: NavDirections) {
        navController.currentDestination?.takeIf { it.id == fromId }?.let {
            // Navigates once this fragment is resumed
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        lifecycle.removeObserver(this)
                        navController.navigate(toDirections)
                    }
                }
            })
        }
    }

    /**
     * runCatching swallows any exception from registering or navigating, so a failed navigation
     * leaves the user on the current screen.
     */
    fun safeNavigateAfterAd(fromId: Int, toAction: Int) {
        navController.currentDestination?.takeIf { it.id == fromId }?.let {
            runCatching {
                // Kept until the destination changes, see OneShotDestinationListener
                lifecycleObserver = object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_RESUME && navController.currentDestination?.id == fromId) {
                            navController.navigate(toAction)
                        }
                    }
                }
                // A newly added observer receives every event up to the current state, so on a
                // resumed fragment ON_RESUME arrives during this call and navigates; the call
                // below then navigates only when that did not.
                lifecycle.addObserver(lifecycleObserver!!)
                // Registered with fromId, so the call the controller makes on registration, while
                // still on fromId, returns early. The first later move to another destination
                // removes both this listener and lifecycleObserver.
                navController.addOnDestinationChangedListener(
                    OneShotDestinationListener(
                        fromId, 1, this@BaseNavFragment
                    )
                )
                if (navController.currentDestination?.id == fromId) navController.navigate(toAction, null)
            }
        }
    }

    fun safeNavigateDirectionsAfterAd(fromId: Int, toDirections: NavDirections) {
        navController.currentDestination?.takeIf { it.id == fromId }?.let {
            runCatching {
                // Kept until the destination changes, see OneShotDestinationListener
                lifecycleObserver = object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_RESUME && navController.currentDestination?.id == fromId) {
                            navController.navigate(toDirections)
                        }
                    }
                }
                lifecycle.addObserver(lifecycleObserver!!)
                navController.addOnDestinationChangedListener(
                    OneShotDestinationListener(
                        fromId, 0, this@BaseNavFragment
                    )
                )
                // If the observer already navigated during addObserver, the destination no longer
                // equals fromId and this second navigate is skipped.
                if (navController.currentDestination?.id == fromId) navController.navigate(toDirections)
            }
        }
    }

    fun safePopBackStack(fromId: Int) {
        navController.currentDestination?.takeIf { it.id == fromId }?.let {
            runCatching {
                // Pops to R.id.homeFragment and keeps it on the stack; runCatching ignores a
                // failure such as the home entry being absent.
                findNavController().popBackStack(R.id.homeFragment, false)
            }
            // Posted 120 ms later with this fragment and fromId, after the pop has been carried
            // out.
            Handler().postDelayed(NavigateBackRunnable(this, fromId), 120)
        }
    }

    fun safePopBackStack(currentFragmentId: Int, resId: Int) {
        navController.currentDestination?.takeIf { it.id == currentFragmentId }?.let {
            navController.popBackStack(resId, false)
        }
    }

    override fun onResume() {
        super.onResume()
        val shouldShowFromMainOnResume = MainActivity.isJustChangedLanguage
        // Falls back to -1 when the controller has no current destination.
        MainActivity.lastScreenId = navController.currentDestination?.id ?: -1
        // A missing "appresume" entry counts as switched on.
        val isAppResumeOn = AdsConstant.listConfigAds["appresume"]?.isOn ?: true
        // The camera and result picture screens, resultScan opened from the camera, and a switched-off
        // "appresume" config keep resume ads blocked instead of lifting the block after 500 ms.
        if (navController.currentDestination?.id != R.id.magnifierCameraFragment
            && navController.currentDestination?.id != R.id.resultPictureFragment &&
            !(navController.currentDestination?.id == R.id.resultScanFragment && navController.previousBackStackEntry?.destination?.id == R.id.magnifierCameraFragment) &&
            isAppResumeOn
        ) {
            Handler().postDelayed({ AdsController.blockOpenAds = false }, 500)
        } else {
            AdsController.blockOpenAds = true
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initView, so the hooks and any helper they call can use navController; a
        // helper called earlier throws because the property is lateinit.
        navController = findNavController()
        // Final, so every subclass runs initView, then initListeners, then subscribeObserver, in
        // that order.
        initView(view)
        initListeners(view)
        subscribeObserver(view)
    }

}
