/*
 * Lifecycle observer tied to HomeFragment. Only ON_RESUME acts; every other event passes through
 * untouched.
 */
package pion.tech.magnifier2.framework.presentation.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import pion.tech.magnifier2.R

/**
 * Opens the magnifier camera once camera permission is granted: the permission dialog pauses the
 * screen, and the camera opens (after the interstitial) on the next resume. It removes itself
 * then, so one grant opens the camera once.
 */
class ResultCameraPermissionObserver(private val fragment: HomeFragment) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Removing itself before navigating keeps later resumes, for example after returning
            // from the camera, from firing again.
            fragment.lifecycle.removeObserver(this)
            // The action leads from home to the camera, and the second id names the camera
            // destination.
            fragment.showInterAndNav(
                R.id.action_homeFragment_to_magnifierCameraFragment,
                R.id.magnifierCameraFragment
            )
        }
    }
}
