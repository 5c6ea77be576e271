/*
 * Gives common-layer tests a real BaseNavFragment inside a plain FragmentActivity. The activity's
 * content view carries a NavHostController built on the app's graph. RecordingNavigator replaces
 * the fragment and dialog navigators, so navigate only changes the back stack. setWifi fakes the
 * Wi-Fi state that the ad gate's network check reads.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.LayoutGuideFunctionMagnifierBinding

/** A screen on the app's base class, for the tests of the common layer. */
class HostFragment : BaseNavFragment<LayoutGuideFunctionMagnifierBinding>(LayoutGuideFunctionMagnifierBinding::inflate) {
    /**
     * Empty hooks: the tests use only the base class's behaviour, not any of its views.
     */
    override fun initView(view: View) {}
    override fun initListeners(view: View) {}
}

/** Stands for the fragment and dialog navigators: records the destination, creates no fragment. */
@Navigator.Name("fragment")
class RecordingNavigator : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(this)
    /**
     * Returning the destination tells NavController the navigation happened, so it is pushed on
     * the back stack with no fragment transaction.
     */
    override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) =
        destination
}

/** A resumed HostFragment whose NavController holds the app's graph, standing at [at]. */
fun hostAt(at: Int = R.id.homeFragment): HostFragment {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    // The navigators are added before setGraph, which needs a navigator for every destination type
    // in the graph.
    val nav = NavHostController(activity).apply {
        navigatorProvider.addNavigator(RecordingNavigator())
        navigatorProvider.addNavigator("dialog", RecordingNavigator())
        setGraph(R.navigation.nav_graph)
        // Pushes the target destination on top of the graph's start destination.
        navigate(at)
    }
    // Setting the controller on the content view lets findNavController, which walks up from the
    // fragment's view inside it, find this controller.
    Navigation.setViewNavController(activity.findViewById<View>(android.R.id.content)!!, nav)
    return HostFragment().also {
        // commitNow attaches the fragment synchronously; the activity is already resumed, so the
        // fragment is resumed when it is returned.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }
}

/** A Wi-Fi network named as the app's network check reads it (Robolectric's networks have no type name). */
fun Context.setWifi(connected: Boolean) {
    // Both the detailed state and the simple state follow connected; the subtype is 0 and the
    // network is marked available.
    val wifi = ShadowNetworkInfo.newInstance(
        if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true,
        if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
    )
    // The type name is set by reflection, as NetworkInfo offers no setter for it.
    ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
    // Replaces the Wi-Fi entry on the shadowed connectivity service, so repeated calls switch the
    // state back and forth.
    shadowOf(getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
}
