/*
 * Builds the app's screen fragments by class name when the fragment manager asks, handing each the
 * dependencies its constructor needs. The splash screen gets the image-loading request manager,
 * and the result-scan, scanned-list and scan-photo screens get the scanned-text DAO. Both
 * dependencies come in through the injectable constructor, so every fragment made by this factory
 * shares the same instances. A name that matches no branch falls through to the default
 * instantiation.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.bumptech.glide.RequestManager

import javax.inject.Inject

import pion.tech.magnifier2.database.daointerface.TextScannedDAO
import pion.tech.magnifier2.framework.presentation.listscanned.ListScannedFragment
import pion.tech.magnifier2.framework.presentation.magnifiercamera.MagnifierCameraFragment
import pion.tech.magnifier2.framework.presentation.resultpicture.ResultPictureFragment
import pion.tech.magnifier2.framework.presentation.resultscantext.ResultScanFragment
import pion.tech.magnifier2.framework.presentation.scanphoto.ScanPhotoFragment
import pion.tech.magnifier2.framework.presentation.splash.SplashFragment

class MainFragmentFactory @Inject constructor(
    private val glide: RequestManager, private val database: TextScannedDAO
) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {

        return when (className) {
            // The arguments bundle is attached on every instantiation through this factory, so the
            // splash fragment always finds "key" set to "check new", whoever asked for it.
            SplashFragment::class.java.name -> SplashFragment(glide).apply {
                val data = Bundle()
                data.putString("key", "check new")
                arguments = data
            }
            MagnifierCameraFragment::class.java.name -> MagnifierCameraFragment()
            ResultPictureFragment::class.java.name -> ResultPictureFragment()
            ResultScanFragment::class.java.name -> ResultScanFragment(database)
            ListScannedFragment::class.java.name -> ListScannedFragment(database)
            ScanPhotoFragment::class.java.name -> ScanPhotoFragment(database)
            else -> super.instantiate(classLoader, className)
        }

    }

}
