package pion.tech.magnifier2.framework.presentation.resultpicture

import adapter.ItemAdapter
import app.ui.network.AdConfigRegistry
import adsloader.AdConfigChecker
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.addCallback
import androidx.fragment.app.T
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import banner.ReflectHelper
import kotlin.reflect.x_2
import app.binding.ColorItem
import pion.datlt.libads.model.ConfigAds
import pion.tech.magnifier2.databinding.FragmentResultPictureBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.ModeEditResult
import pion.tech.magnifier2.util.setOnSafeClickListener
import pion.tech.magnifier2.util.setOnSafeTouchListener

class ResultPictureFragment : BaseNavFragment<FragmentResultPictureBinding>(FragmentResultPictureBinding::inflate) {

    var imageUri: Uri? = null
    var isLoaded: Boolean = false
    var contentHeight = 0
    private val args by navArgs<ResultPictureFragmentArgs>()
    var imagePath: String = ""
    var editMode = ModeEditResult.MODE_NONE
    val drawColors = arrayListOf<ColorItem>()
    val textColors = arrayListOf<ColorItem>()

    val drawColorAdapter = ItemAdapter { }

    val textColorAdapter = ItemAdapter { }

    // Tracks the visible height of the window while the keyboard opens and closes
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val windowRect = Rect()
        binding.root.getWindowVisibleDisplayFrame(windowRect)
        // In pixels, refreshed on every layout pass. For example, a 2200 px frame with a 900 px
        // keyboard gives about 1300.
        contentHeight = windowRect.height()
    }

    val resultLauncher = registerForActivityResult(T(2)) { }

    override fun initView(view: View) {
        // Set before listeners are attached, so the screen starts in MODE_NONE.
        binding.setModeEditResult(editMode)

        activity?.onBackPressedDispatcher?.apply {
            addCallback(this@ResultPictureFragment, true) {
                // Back press and btnBack run the same call, so both exits behave alike.
                findNavController().o()
            }
        }
        binding.btnBack.setOnSafeTouchListener { findNavController().o() }
        AdConfigChecker.loadInterstitial(
            this@ResultPictureFragment, "Result-back-save", "Result_Back-Save_Interstitial"
        )
        imagePath = args.pathImage
        imageUri = args.uriImage

        // pathImage wins over uriImage, and the uri is used only when the path is empty.
        if (imagePath.isEmpty()) {
            imageUri.let {
                if (it != null) {
                    // Posting defers loading until after the current layout pass of resultImage.
                    binding.resultImage.post {
                        loadImage {
                            val sampleSize = getSampleSize(it)
                            // options flips isLoaded rather than setting it, so loadingView
                            // visibility alternates on each call.
                            context.loadImage(
                                binding.resultImage,
                                sampleSize,
                                it,
                                options = {
                                    isLoaded = !isLoaded
                                    binding.loadingView.setVisible(isLoaded)
                                    drawSimple()
                                }
                            )
                        }
                    }
                } else {
                    // With neither path nor uri there is nothing to show, so the screen runs the
                    // same call as back.
                    findNavController().o()
                }
            }
        } else {
            binding.resultImage.post {
                loadImage {
                    val size = getSampleSize(imagePath.toFile())
                    context.loadImage(
                        binding.resultImage, size, imagePath.toFile(), options = {
                            isLoaded = !isLoaded
                            binding.loadingView.setVisible(isLoaded)
                            drawSimple()
                        })
                }
            }
        }

        val layoutDraw = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        layoutDraw.e1(LinearLayoutManager.HORIZONTAL)
        val layoutTool = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        layoutTool.e1(LinearLayoutManager.HORIZONTAL)
        binding.colorList.layoutManager = layoutDraw

        binding.toolList.layoutManager = layoutTool

        // Clearing first keeps entries from duplicating when initView runs again on a recreated
        // view, since fragment fields outlive the view.
        drawColors.clear()

        // Exactly one item starts selected. For drawing it is black, for text it is white. Both
        // lists hold the same eight colours in a different order.
        drawColors.add(
            ColorItem(
                Color.parseColor("#000000"), true
            )
        )
        drawColors.add(
            ColorItem(
                Color.parseColor("#FFFFFF"), false
            )
        )
        drawColors.add(
            ColorItem(
                Color.parseColor("#FF0000"), false
            )
        )
        drawColors.add(
            ColorItem(
                Color.parseColor("#00FF00"), false
            )
        )
        drawColors.add(
            ColorItem(
                Color.parseColor("#0000FF"), false
            )
        )
        drawColors.add(
            ColorItem(
                Color.parseColor("#FFFF00"), false
            )
        )
        drawColors.add(
            ColorItem(
                Color.parseColor("#00FFFF"), false
            )
        )
        drawColors.add(
            ColorItem(
                Color.parseColor("#FF00FF"), false
            )
        )
        drawColorAdapter.submitList(drawColors)
        binding.colorList.adapter = drawColorAdapter

        textColors.clear()
        textColors.add(
            ColorItem(
                Color.parseColor("#FFFFFF"), true
            )
        )
        textColors.add(
            ColorItem(
                Color.parseColor("#000000"), false
            )
        )
        textColors.add(
            ColorItem(
                Color.parseColor("#FF0000"), false
            )
        )
        textColors.add(
            ColorItem(
                Color.parseColor("#00FF00"), false
            )
        )
        textColors.add(
            ColorItem(
                Color.parseColor("#0000FF"), false
            )
        )
        textColors.add(
            ColorItem(
                Color.parseColor("#FFFF00"), false
            )
        )
        textColors.add(
            ColorItem(
                Color.parseColor("#00FFFF"), false
            )
        )
        textColors.add(
            ColorItem(
                Color.parseColor("#FF00FF"), false
            )
        )
        textColorAdapter.submitList(textColors)
        binding.toolList.adapter = textColorAdapter

        binding.btnUndoDraw.setOnSafeTouchListener { }
        binding.btnConfirmDraw.setOnSafeTouchListener {
            editMode = ModeEditResult.MODE_NONE
            binding.setModeEditResult(editMode)
        }
        binding.btnConfirmText.setOnSafeTouchListener {
            editMode = ModeEditResult.MODE_NONE
            binding.setModeEditResult(editMode)
        }

        binding.edtText.addTextChangedListener(EditTextAutoSizeWatcher(this))
        binding.btnSave.setOnSafeClickListener { }
        // Failures here are ignored so the banner setup below still runs.
        runCatching {
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
        // A missing entry gives null and falls through to the large banner. A value of another
        // type throws a ClassCastException.
        val config = AdConfigRegistry.configMap["Result"] as ConfigAds?
        if (config?.type == "banner_collapsible") {
            x_2.n(
                this,
                "Result",
                "Mag_Result_banner_Collapsible",
                binding.adViewGroup,
                binding.textContainer
            )
        } else {
            ReflectHelper.loadBanner(
                this,
                "Result",
                "Mag_Result_banner_Large",
                binding.adViewGroup,
                binding.textContainer
            )
        }
    }

    override fun initListeners(view: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from removal is ignored so teardown always completes.
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        } catch (e: Exception) {
        }
    }
}
