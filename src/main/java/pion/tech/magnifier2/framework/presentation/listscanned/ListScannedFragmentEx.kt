/*
 * Extension functions that run the scanned-text list screen. Saved scans are loaded from the
 * database on an IO coroutine into the fragment's listScanned and handed to the adapter, which
 * also sets whether the empty label, the list or the ad area is shown. Row callbacks lead to
 * copying to the clipboard, deleting (database work in the background, list updated at once) or
 * opening the result screen. Back handling and the new-scan button go through safePopBackStack and
 * safeNav, and the camera permission is requested when it is missing.
 */
package pion.tech.magnifier2.framework.presentation.listscanned

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pion.tech.magnifier2.R
import pion.tech.magnifier2.database.entities.TextScanned
import pion.tech.magnifier2.framework.presentation.common.showNative
import pion.tech.magnifier2.util.hasCameraPermission
import pion.tech.magnifier2.util.setPreventDoubleClickScaleView
import pion.tech.magnifier2.util.showPopUpDialogMore

fun ListScannedFragment.getListTextScanned() {
    // Tied to the view: cancelled when it is destroyed; initView loads again with the next view.
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        // A null result leaves listScanned as it was, so the previous rows are shown again; an
        // empty result clears the list.
        database.getAllTextScanned()?.let {
            listScanned.clear()
            listScanned.addAll(it)
        }
        withContext(Dispatchers.Main) {
            adapter.submitList(listScanned)
            if (listScanned.isEmpty()) {
                binding.txvNoText.visibility = View.VISIBLE
                binding.rcvListScanned.visibility = View.GONE
                // The ad container is hidden only for an empty list; ads are requested only when
                // there are rows.
                binding.layoutAds.visibility = View.GONE
            } else {
                binding.txvNoText.visibility = View.GONE
                binding.rcvListScanned.visibility = View.VISIBLE
                showAdsNativeOrBanner()
            }
        }
    }
}

fun ListScannedFragment.showAdsNativeOrBanner() {
    binding.apply {
        // The native layout is inflated with no parent and passed to showNative with viewGroupAds
        // and layoutAds as the target layouts.
        showNative(
            "Home_scan",
            "Am_Scan_Native_Medium",
            "360:166",
            adChoice = 1,
            layoutToAttachAds = viewGroupAds,
            layoutContainAds = layoutAds,
            viewAdsInflateFromXml = LayoutInflater.from(context)
                .inflate(pion.datlt.libads.R.layout.layout_ads_native_font_success, null)
        )
    }
}

fun ListScannedFragment.initRecyclerView() {
    binding.rcvListScanned.layoutManager = LinearLayoutManager(context)
    binding.rcvListScanned.adapter = adapter
}

fun ListScannedFragment.copy(string: String) {
    context?.run {
        try {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The label is only metadata; the copied content is the string argument.
            val clip = ClipData.newPlainText("text scanned", string)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "Coppied", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Any failure, including the service cast, ends in an error toast instead of a crash.
            Toast.makeText(context, "Copy error", Toast.LENGTH_SHORT).show()
        }
    }
}

fun ListScannedFragment.delete(textScanned: TextScanned) {
    // The delete runs on a new scope that is not tied to the fragment, and the list update below
    // does not wait for it, so the row disappears even if the delete fails.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            database.delete(textScanned)
        } catch (_: Exception) {
            // deletion failures are ignored
        }
    }
    listScanned.remove(textScanned)
    // A copy gives the adapter a different instance from listScanned, which getListTextScanned
    // submits directly.
    val newList = mutableListOf<TextScanned>()
    newList.addAll(listScanned)
    adapter.submitList(newList)
}

fun ListScannedFragment.onBackPressed() {
    safePopBackStack(R.id.listScannedFragment,R.id.homeFragment)
}

fun ListScannedFragment.onClickItem(id: Long) {
    findNavController().navigate(ListScannedFragmentDirections.actionListScannedFragmentToResultScanFragment(id))
}

fun ListScannedFragment.onClickMore(view: View, text: TextScanned) {
    context?.let {
        // Inside the callback, it is the chosen menu id, not the context; any id other than
        // menuDelete copies the text.
        it.showPopUpDialogMore(lifecycle, view) {
            when (it) {
                R.id.menuDelete -> delete(text)
                else -> copy(text.text)
            }
        }
    }
}

fun ListScannedFragment.addNewScanEvent() {
    binding.btnNewScan.setPreventDoubleClickScaleView {
        context?.let {
            // Without permission this click only requests it and does not navigate.
            if (it.hasCameraPermission()) {
                safeNav(R.id.listScannedFragment,R.id.action_listScannedFragment_to_scanCameraFragment)
            } else {
                requestCameraPermission()
            }
        }
    }
}

fun ListScannedFragment.backEvent() {
    // With the fragment as lifecycle owner, the callback is removed when the fragment is
    // destroyed; system back and btnBack both call onBackPressed.
    activity?.onBackPressedDispatcher?.addCallback(this, true) {
        onBackPressed()
    }
    binding.btnBack.setPreventDoubleClickScaleView { onBackPressed() }
}

fun ListScannedFragment.requestCameraPermission() {
    requestPermissions(
        arrayOf(Manifest.permission.CAMERA),
        101
    )
}
