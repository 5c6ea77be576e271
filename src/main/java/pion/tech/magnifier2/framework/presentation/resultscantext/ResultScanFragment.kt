/*
 * Shows one stored scan result. The fragment reads an id from its navigation arguments, looks the
 * row up through the DAO on an IO coroutine, then on the main thread fills in the text, the
 * thumbnail and a collapsible banner. The field textScanned is shared state: the load sets it, and
 * the copy, share and delete handlers read it, so it stays null until the lookup finishes. Back,
 * delete and retry all leave this screen.
 */
package pion.tech.magnifier2.framework.presentation.resultscantext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pion.tech.magnifier2.R
import pion.tech.magnifier2.database.daointerface.TextScannedDAO
import pion.tech.magnifier2.database.entities.TextScanned
import pion.tech.magnifier2.databinding.FragmentResultScanBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.common.safePreloadAds
import pion.tech.magnifier2.framework.presentation.common.showBannerCollapsible
import pion.tech.magnifier2.framework.presentation.common.showLoadedInter
import pion.tech.magnifier2.util.setOnSafeClickListener
import pion.tech.magnifier2.util.setOnSafeTouchListener
import pion.tech.magnifier2.util.show

/**
 * The DAO passed in is used both to look the row up and to delete it.
 */
class ResultScanFragment(val database: TextScannedDAO) :
    BaseNavFragment<FragmentResultScanBinding>(FragmentResultScanBinding::inflate) {

    private val navArgs by navArgs<ResultScanFragmentArgs>()
    /**
     * Stays null when the id is 0 or no row matches, so share then does nothing and delete only
     * navigates back.
     */
    var textScanned: TextScanned? = null
    /**
     * Starts true for each new fragment instance and is copied into the binding variable after
     * every toggle, so the layout follows it.
     */
    var isShowingText = true

    override fun initView(view: View) {
        binding.btnBack.setOnSafeTouchListener { onBackPressed() }
        // Registered with this fragment as lifecycle owner, so the system back button takes the
        // same path as btnBack while the fragment is active.
        activity?.onBackPressedDispatcher?.addCallback(this, true) { onBackPressed() }
        // These two keys match the ones btnTryAgain passes to showLoadedInter, so the preloaded ad
        // is the one it shows.
        safePreloadAds("Scanresult-photo-rescan", "Scantext-1ID_interstitial")
        binding.isShowingText = isShowingText
        binding.btnModeShow.setOnSafeClickListener {
            isShowingText = !isShowingText
            binding.isShowingText = isShowingText
        }
        binding.btnCopy.setOnSafeTouchListener {
            context?.let {
                try {
                    val clipBoard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // If the row has not loaded, the !! throws and the catch shows "Copy error"
                    // instead.
                    clipBoard.setPrimaryClip(ClipData.newPlainText("text scanned", textScanned!!.text))
                    Toast.makeText(it, "Coppied", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(context, "Copy error", Toast.LENGTH_SHORT).show()
                }
            }
        }
        binding.btnShare.setOnSafeTouchListener {
            textScanned?.let {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, it.text)
                sharingIntent.type = "text/plain"
                startActivity(Intent.createChooser(sharingIntent, null))
            }
        }
        binding.btnDelete.setOnSafeTouchListener {
            // The screen closes once the row is gone, so the list below reloads without it.
            CoroutineScope(Dispatchers.IO).launch {
                // When textScanned is null nothing is deleted, but the screen still closes.
                textScanned?.let { database.delete(it) }
                withContext(Dispatchers.Main) { onBackPressed() }
            }
        }
        binding.btnTryAgain.setOnSafeTouchListener {
            // The ad is tied to this fragment's destination, and navOrBack pops one entry off the
            // back stack.
            showLoadedInter(
                "Scanresult-photo-rescan",
                "Scantext-1ID_interstitial",
                isShowLoadingView = true,
                timeShowLoadingView = 500L,
                destinationToShowAds = R.id.resultScanFragment,
                navOrBack = { navController.popBackStack() }
            )
        }
    }

    override fun initListeners(view: View) {
    }

    override fun subscribeObserver(view: View) {
        // Lets long recognised text scroll inside the TextView.
        binding.txvTextScanned.movementMethod = ScrollingMovementMethod()
        // An id of 0 means the scan found no text.
        val id = navArgs.idTextScanned
        // Returning here skips the lookup, so textScanned stays null.
        if (id == 0L) {
            binding.noTextView.show()
            return
        }
        // The DAO call runs on IO, and the view updates switch back to Main because views may only
        // be changed on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val row = database.getTextScannedById(id)
            withContext(Dispatchers.Main) {
                // Assigned even when the row is null.
                textScanned = row
                // A missing row leaves the text, the image and the banner untouched.
                row?.let {
                    binding.txvTextScanned.text = it.text
                    // Both caches are skipped, so the image is read again from pathImage each
                    // time.
                    Glide.with(binding.imvImageThumbnail).load(it.pathImage)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .into(binding.imvImageThumbnail)
                    showBannerCollapsible(
                        "Scan_result",
                        "Scantext&result_Banner_Collapsible",
                        layoutToAttachAds = binding.adViewGroup,
                        layoutContainAds = binding.layoutAds
                    )
                }
            }
        }
    }

    /** Back (and delete) go to the list of scanned texts, which lies below in both ways here. */
    private fun onBackPressed() {
        safePopBackStack(R.id.resultScanFragment, R.id.listScannedFragment)
    }
}
