package pion.tech.magnifier2.framework.presentation.resultscantext

import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navArgs
import ads.AdConfigChecker
import kotlinx.coroutines.launch
import pion.tech.magnifier2.database.daointerface.TextScannedDAO
import app.ui.binding.FragmentResultScanBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.setOnSafeClickListener
import pion.tech.magnifier2.util.setOnSafeTouchListener

/**
 * Taking the DAO as a constructor argument means the framework cannot re-create this fragment
 * through the default no-argument constructor, so creation has to go through a factory that
 * supplies it.
 */
class ResultScanFragment(val database: TextScannedDAO) :
    BaseNavFragment<FragmentResultScanBinding>(FragmentResultScanBinding::inflate) {

    val viewModel by viewModels<ResultScanViewModel>()
    private val navArgs by navArgs<ResultScanFragmentArgs>()

    override fun initView(view: View) {
        // The integer selects which action the shared handler runs, and each button passes a
        // different value.
        binding.btnBack.setOnSafeTouchListener(
            ResultScanFragmentActions(this, 4)
        )
        // Tying the callback to this fragment's lifecycle removes it automatically once the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, true, ResultScanBackCallback(this))
        // Seeding the view model from the navigation argument gives the scannedText collector its
        // starting value.
        viewModel.scannedText.value = navArgs.textScannedId
        AdConfigChecker.showInterstitial(this, "Scanresult-photo-rescan",
            "Scantext-1ID_interstitial")
        binding.btnModeShow.setOnSafeClickListener(
            ResultScanFragmentActions(
                this,
                3
            )
        )
        binding.btnCopy.setOnSafeTouchListener(
            ResultScanFragmentActions(
                this,
                1
            )
        )
        binding.btnShare.setOnSafeTouchListener(
            ResultScanFragmentActions(
                this,
                6
            )
        )
        binding.btnDelete.setOnSafeTouchListener(
            ResultScanFragmentActions(
                this,
                0
            )
        )
        binding.btnRescan.setOnSafeTouchListener(
            ResultScanFragmentActions(
                this,
                5
            )
        )

    }

    override fun subscribeObserver(view: View) {
        // Each flow gets its own coroutine because collect suspends until cancelled, so one
        // coroutine could only collect one flow.
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and restarts on return, so no
            // updates reach the views while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(ResultScanFlowCollector(this@ResultScanFragment, 1))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.scannedText.collect(ResultScanFlowCollector(this@ResultScanFragment, 0))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(ResultScanFlowCollector(this@ResultScanFragment, 2))
            }
        }
    }
}
