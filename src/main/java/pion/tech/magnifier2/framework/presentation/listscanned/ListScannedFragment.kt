package pion.tech.magnifier2.framework.presentation.listscanned

import scannedlist.ScannedTextAdapter
import ads.AdUtils
import android.os.Handler
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.T
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.tasks.ViewDispatchTask
import app.util3.ListImageSavedCallback
import pion.tech.magnifier2.database.daointerface.TextScannedDAO
import pion.tech.magnifier2.databinding.FragmentListScannedBinding
import pion.tech.magnifier2.util.AppConfig
import pion.tech.magnifier2.util.AppUtils
import pion.tech.magnifier2.util.collectFlowOnView

class ListScannedFragment(private val database: TextScannedDAO) :
    HiltFragmentBase<FragmentListScannedBinding>(
        FragmentListScannedBinding::inflate, 0
    ) {
    /**
     * Launchers are registered in property initializers because AndroidX allows registration only
     * before the fragment reaches STARTED.
     */
    private val scanLauncher = registerForActivityResult(T(3)) { }
    private val pickLauncher = registerForActivityResult(T(4), ListImageSavedCallback(this, 26))
    private val viewModel: ListScannedViewModel by viewModels()
    private val adapter = ScannedTextAdapter(ListScannedCallback(this, 0), ListScannedOptionHandler(this, 0))

    override fun initView(view: View) {
        viewModel.hasLoaded = false
        AdUtils.showInterstitial(
            this,
            "Scantext-choosefunction",
            "Scantext-1ID_interstitial"
        )
        // Tied to this fragment's lifecycle, so the back callback is removed automatically when
        // the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, true, ListScannedCallback(this, 1))
        AppUtils.setOnSafeTouchListener(binding.btnBack, ListScannedPickerHandler(this, 1))
        viewModel.getAllListScannedText()
        // Exactly one of the two new-scan buttons is shown and given a listener; the other stays
        // hidden.
        if (AppConfig.showIconNewScan) {
            AppUtils.hide(binding.btnNewScan)
            AppUtils.show(binding.btnNewScanBottom)
            AppUtils.setOnSafeTouchListener(binding.btnNewScanBottom, ListScannedPickerHandler(this, 2))
        } else {
            AppUtils.hide(binding.btnNewScanBottom)
            AppUtils.show(binding.btnNewScan)
            AppUtils.setOnSafeTouchListener(binding.btnNewScan, ListScannedPickerHandler(this, 3))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    override fun subscribeObserver(view: View) {
        viewModel.listScannedText.collectFlowOnView(this) {
            adapter.submitList(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Handler() binds to the calling thread's Looper, which is the main thread in onResume, so
        // the task runs on the UI thread 500 ms later.
        Handler().postDelayed(ViewDispatchTask(this, 5), 500L)
    }
}
