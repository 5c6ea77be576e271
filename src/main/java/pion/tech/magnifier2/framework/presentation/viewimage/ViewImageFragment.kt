/*
 * Displays one image file whose path arrives as a navigation argument, loading it with Glide and
 * showing the file name as the title. If the path is empty or any step of reading the argument or
 * loading the file throws, the back stack is popped instead. The back button and the system back
 * press both pop the screen. The more button opens a popup menu whose two actions either pop the
 * screen once resumed or share the same file through a FileProvider content URI in a chooser,
 * reading the imagePath that initView stored.
 */
package pion.tech.magnifier2.framework.presentation.viewimage

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.FragmentViewImageBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.setOnSafeTouchListener

class ViewImageFragment :
    BaseNavFragment<FragmentViewImageBinding>(FragmentViewImageBinding::inflate) {

    /**
     * Resolved lazily from the fragment's arguments, so parsing happens at the first read inside
     * the try block below.
     */
    private val args by navArgs<ViewImageFragmentArgs>()

    /**
     * Written once in initView and read again by the share action.
     */
    var imagePath: String = ""

    override fun initView(view: View) {
        binding.btnBack.setOnSafeTouchListener {
            findNavController().popBackStack()
        }

        // Registered with this fragment as lifecycle owner, so the callback is only active while
        // the fragment is at least STARTED and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.let {
            it.addCallback(this, true) {
                findNavController().popBackStack()
            }
        }

        // Any exception while reading the argument or loading the file ends in the same pop
        // as an empty path, so the image screen is not left without an image.
        try {
            // fromBundle throws IllegalArgumentException when the key is present but null, which
            // the catch below turns into a pop.
            imagePath = args.pathImage

            if (imagePath.isEmpty()) {
                findNavController().popBackStack()
            } else {
                val file = File(imagePath)
                // Shows only the last path segment, e.g. "IMG_1.jpg" for "/a/b/IMG_1.jpg".
                binding.txvImageName.text = file.name

                Glide.with(binding.imvPhoto)
                    .load(imagePath)
                    .into(binding.imvPhoto)
            }
        } catch (e: Exception) {
            findNavController().popBackStack()
        }

        binding.btnMore.setOnSafeTouchListener {
            context?.let { ctx ->
                PopupMenu(ctx, binding.btnMore, Gravity.END, 0, R.style.AppPopupMenu).apply {
                    inflate(R.menu.menu_more_detail)
                    setOnMenuItemClickListener { menuItem ->
                        when (menuItem.itemId) {
                            R.id.action_setting -> {
                                CoroutineScope(Dispatchers.IO).launch {
                                    // withResumed waits until the lifecycle is at least RESUMED
                                    // before popping, so the call is held back while the
                                    // fragment is paused.
                                    lifecycle.withResumed {
                                        findNavController().popBackStack()
                                    }
                                }
                            }

                            R.id.action_share -> {
                                val sendIntent: Intent = Intent().apply {
                                    action = Intent.ACTION_SEND
                                    type = "image/*"
                                    // getUriForFile throws IllegalArgumentException if the
                                    // authority does not match a declared FileProvider or the file
                                    // lies outside its configured roots.
                                    val fileUri = FileProvider.getUriForFile(
                                        context!!,
                                        "co.piontech.digital.magnifierapp.magnifyingglass.loupe",
                                        File(imagePath)
                                    )
                                    putExtra(Intent.EXTRA_STREAM, fileUri)
                                }
                                val shareIntent: Intent =
                                    Intent.createChooser(sendIntent, "Share image")
                                startActivity(shareIntent)
                            }
                        }
                        // Returning true reports every item click as handled, including ids
                        // matched by neither branch.
                        true
                    }

                    (menu as MenuBuilder).let { menuBuilder ->
                        val menuHelper = MenuPopupHelper(ctx, menuBuilder, binding.btnMore)
                        // Dismiss the popup when the fragment pauses
                        lifecycle.addObserver(LifecycleEventObserver { _, event ->
                            if (event == Lifecycle.Event.ON_PAUSE) {
                                menuHelper.dismiss()
                            }
                        })
                        menuHelper.show()
                    }
                }
            }
        }

    }

    /**
     * Left empty because every listener is attached in initView.
     */
    override fun initListeners(view: View) {

    }


}
