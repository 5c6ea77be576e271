package pion.tech.magnifier2.framework.presentation.imagesaved

import adapter.ItemAdapter
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import pion.tech.magnifier2.databinding.FragmentListImageSavedBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.loadImagesFromMediaStore
import pion.tech.magnifier2.util.setOnSafeTouchListener

/**
 * Shows the images found in MediaStore. Tapping one opens the viewer with that image's path.
 */
class ListImageSavedFragment :
    BaseNavFragment<FragmentListImageSavedBinding>(FragmentListImageSavedBinding::inflate) {

    val adapter = ItemAdapter(
            onClickListener = {

                findNavController().navigate(
                    ActionListImageSavedFragmentToViewImageFragment(
                        it
                    )
                )
            })


    /**
     * The back button and the system back both end in navigateUp, through the callback registered
     * below.
     */
    override fun initView(view: View) {
        binding!!.btnBack.setOnSafeTouchListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
            navController().navigateUp()
        }
        // Loading waits until the list view has been laid out.
        binding!!.recyclerView.post {
            lifecycleScope.launch {
                loadImagesFromMediaStore(
                    requireContext()
                ) {
                    // The callback result is moved back onto lifecycleScope, which runs on the
                    // main thread, so onImagesLoaded can touch views.
                    lifecycleScope.launch {
                        onImagesLoaded(it)
                    }
                }
            }

        }

    }

    private fun onImagesLoaded(list: List<String>) {
        adapter.onClick(list)
        // An empty result hides the container. Nothing here shows it again.
        if (list.isEmpty()) {
            binding!!.layoutContainer.visibility = View.GONE
        }
    }


    override fun initListeners(view: View) {
    }
}
