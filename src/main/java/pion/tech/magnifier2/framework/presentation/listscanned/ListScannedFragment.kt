/*
 * Shows saved text scans in a list backed by the DAO passed to the constructor, and leads on to
 * camera scanning. initView builds the list and loads entries, initListeners wires the back and
 * new-scan actions, and a granted permission result moves to the scan screen.
 */
package pion.tech.magnifier2.framework.presentation.listscanned

import android.content.pm.PackageManager
import android.view.View
import pion.tech.magnifier2.R
import pion.tech.magnifier2.database.daointerface.TextScannedDAO
import pion.tech.magnifier2.database.entities.TextScanned
import pion.tech.magnifier2.databinding.FragmentListScannedBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.listscanned.adapter.TextScannedAdapter

/**
 * Because the DAO is a constructor parameter with no default, code that creates this fragment must
 * supply it.
 */
class ListScannedFragment(val database: TextScannedDAO) :
    BaseNavFragment<FragmentListScannedBinding>(FragmentListScannedBinding::inflate) {

    val listScanned = mutableListOf<TextScanned>()
    /**
     * Built during construction with callbacks bound to this fragment, so it already exists when
     * initView runs.
     */
    val adapter = TextScannedAdapter(this::onClickItem, this::onClickMore)

    override fun initView(view: View) {
        // Set up before the load so the list is in place when getListTextScanned fills it.
        initRecyclerView()
        getListTextScanned()
    }

    override fun initListeners(view: View) {
        backEvent()
        addNewScanEvent()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // requestCameraPermission asks with code 101: once granted, new scan goes on to the camera
        if (requestCode == 101 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            // Reached only if the first grant result is granted; an empty grantResults array gives
            // null and skips navigation.
            safeNav(R.id.listScannedFragment, R.id.action_listScannedFragment_to_scanCameraFragment)
        }
    }
}
