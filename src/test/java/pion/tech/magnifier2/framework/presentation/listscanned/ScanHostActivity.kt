package pion.tech.magnifier2.framework.presentation.listscanned

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.room.Room
import pion.tech.magnifier2.R
import pion.tech.magnifier2.database.AppDatabase
import pion.tech.magnifier2.framework.presentation.resultscantext.ResultScanFragment
import pion.tech.magnifier2.framework.presentation.scanphoto.ScanPhotoFragment

/** TEMPORARY host until MainActivity lands: the graph from the list, the DAO by constructor. */
class ScanHostActivity : AppCompatActivity() {
    lateinit var host: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Magnifier)
        val dao = Room.databaseBuilder(this, AppDatabase::class.java, "app_db").build().textScannedDAO()
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
                ListScannedFragment::class.java.name -> ListScannedFragment(dao)
                ScanPhotoFragment::class.java.name -> ScanPhotoFragment(dao)
                ResultScanFragment::class.java.name -> ResultScanFragment(dao)
                else -> super.instantiate(classLoader, className)
            }
        }
        super.onCreate(savedInstanceState)
        host = NavHostFragment()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.nav_graph)
            .apply { setStartDestination(R.id.listScannedFragment) }
    }
}
