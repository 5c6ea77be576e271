/*
 * Extension functions that drive the saved-image screen. initRecyclerView sets a three-column
 * grid, and getAllImage fills the adapter with saved file paths. backEvent routes both the
 * on-screen back button and system back to onBackPress, which pops the back stack. onClickImage
 * opens the viewer with the chosen path.
 */
package pion.tech.magnifier2.framework.presentation.imagesaved

import android.view.View
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import pion.tech.magnifier2.util.getAllFileSaved
import pion.tech.magnifier2.util.setPreventDoubleClickScaleView

fun ListImageSavedFragment.initRecyclerView() = with(binding) {
    // Three columns matches the adapter's cell size of a third of the parent width.
    rcvListImageScanned.layoutManager = GridLayoutManager(context, 3)
    rcvListImageScanned.adapter = adapter
}


fun ListImageSavedFragment.getAllImage() {
    // With no context attached, the call is skipped and nothing is loaded.
    context?.getAllFileSaved {
        adapter.submitList(it)
        if (it.isNotEmpty()) {
            showBanner()
        } else {
            // With no saved files, the ad area is hidden.
            binding.layoutAds.visibility = View.GONE
        }
    }
}

fun ListImageSavedFragment.showBanner() {
}

fun ListImageSavedFragment.backEvent() {
    binding.btnBack.setPreventDoubleClickScaleView { onBackPress() }
    // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
    // destroyed.
    activity?.onBackPressedDispatcher?.addCallback(this, true) { onBackPress() }
}

fun ListImageSavedFragment.onBackPress() {
    navController.popBackStack()
}


fun ListImageSavedFragment.onClickImage(path: String) {
    findNavController().navigate(
        ListImageSavedFragmentDirections.actionListImageSavedFragmentToViewImageFragment(
            path
        )
    )
}
