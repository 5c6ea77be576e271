/*
 * Shows the saved images in a list. The adapter passes each tapped item to onClickImage. Setup
 * prepares the recycler view, then loads all images into it, and the listener step wires the back
 * handling.
 */
package pion.tech.magnifier2.framework.presentation.imagesaved

import android.view.View
import pion.tech.magnifier2.databinding.FragmentListImageSavedBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.imagesaved.adapter.ImageSavedAdapter

class ListImageSavedFragment :
    BaseNavFragment<FragmentListImageSavedBinding>(FragmentListImageSavedBinding::inflate) {

    val adapter = ImageSavedAdapter { onClickImage(it) }

    override fun initView(view: View) {
        initRecyclerView()
        getAllImage()
    }

    override fun initListeners(view: View) {
        backEvent()
    }
}
