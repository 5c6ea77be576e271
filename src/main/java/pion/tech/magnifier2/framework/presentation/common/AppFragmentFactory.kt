/*
 * Builds the screens of the navigation graph, giving the Glide RequestManager or the
 * TextScannedDAO to the fragments whose constructors take them. MainNavHostFragment installs it on
 * its child fragment manager, so the fragment manager passes every class name it must create
 * through instantiate, including when it recreates fragments from saved state. Six known class
 * names get direct constructor calls. Any other name falls back to reflection on a public
 * no-argument constructor.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.bumptech.glide.RequestManager
import java.lang.reflect.InvocationTargetException
import javax.inject.Inject
import pion.tech.magnifier2.database.daointerface.TextScannedDAO
import pion.tech.magnifier2.framework.presentation.listscanned.ListScannedFragment
import pion.tech.magnifier2.framework.presentation.magnifiercamera.MagnifierCameraFragment
import pion.tech.magnifier2.framework.presentation.resultpicture.ResultPictureFragment
import pion.tech.magnifier2.framework.presentation.resultscantext.ResultScanFragment
import pion.tech.magnifier2.framework.presentation.scanphoto.ScanPhotoFragment
import pion.tech.magnifier2.framework.presentation.splash.SplashFragment

/**
 * Both dependencies come from injection and are handed to the fragments it creates.
 */
class AppFragmentFactory @Inject constructor(
    private val glide: RequestManager,
    private val database: TextScannedDAO,
) :
    FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Matches on the fully qualified class name, so a subclass or renamed class misses its
        // branch and falls through to the reflective path.
        return when (className) {
            SplashFragment::class.java.name -> {
                // SplashFragment gets fresh arguments each time it is built, so a recreated splash
                // screen also finds the fixed "key" string.
                SplashFragment(glide).apply {
                    arguments = Bundle().apply {
                        putString("key", "check new")
                    }
                }
            }

            MagnifierCameraFragment::class.java.name -> {
                MagnifierCameraFragment()
            }

            ResultPictureFragment::class.java.name -> {
                ResultPictureFragment()
            }

            ResultScanFragment::class.java.name -> {
                // ResultScanFragment, ListScannedFragment and ScanPhotoFragment share the one DAO
                // instance held by this factory.
                ResultScanFragment(database)
            }

            ListScannedFragment::class.java.name -> {
                ListScannedFragment(database)
            }

            ScanPhotoFragment::class.java.name -> {
                ScanPhotoFragment(database)
            }

            else -> {
                //manually create instance of other Fragments
                try {
                    // A fragment whose only constructor takes parameters fails here with
                    // NoSuchMethodException and ends in the matching
                    // Fragment.InstantiationException below.
                    val clazz = loadFragmentClass(classLoader, className)
                    clazz.getConstructor().newInstance() as Fragment
                } catch (e: java.lang.InstantiationException) {
                    throw Fragment.InstantiationException(
                        ("Unable to instantiate fragment $className: "
                                + "make sure class name exists, is public, and has an"
                                + " empty constructor that is public"), e
                    )
                } catch (e: IllegalAccessException) {
                    throw Fragment.InstantiationException(
                        ("Unable to instantiate fragment $className: "
                                + "make sure class name exists, is public, and has an"
                                + " empty constructor that is public"), e
                    )
                } catch (e: NoSuchMethodException) {
                    throw Fragment.InstantiationException(
                        ("Unable to instantiate fragment $className: "
                                + "could not find Fragment constructor"), e
                    )
                } catch (e: InvocationTargetException) {
                    throw Fragment.InstantiationException(
                        ("Unable to instantiate fragment $className: "
                                + "calling Fragment constructor caused an exception"), e
                    )
                }
            }
        }
    }
}
