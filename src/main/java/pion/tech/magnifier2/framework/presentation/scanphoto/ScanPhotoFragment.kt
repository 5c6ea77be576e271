/*
 * Shows an image, whose path comes from the navigation arguments, in a crop view, and runs ML Kit
 * text recognition on the cropped region when the scan button is tapped. The result goes to
 * scanDone. With a path and non-empty text, scanDone saves a row through the DAO on the IO
 * dispatcher, then shows an interstitial on the main thread whose callback opens the result screen
 * with the new row's id. Otherwise it opens the result screen with id 0. The imagePath field is
 * set in initView and read when recognition succeeds.
 */
package pion.tech.magnifier2.framework.presentation.scanphoto

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.canhub.cropper.CropImageView
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pion.tech.magnifier2.R
import pion.tech.magnifier2.database.daointerface.TextScannedDAO
import pion.tech.magnifier2.database.entities.TextScanned
import pion.tech.magnifier2.databinding.FragmentScanPhotoBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.common.showLoadedInter
import pion.tech.magnifier2.util.setOnSafeClickListener

class ScanPhotoFragment(
    val database: TextScannedDAO
) : BaseNavFragment<FragmentScanPhotoBinding>(FragmentScanPhotoBinding::inflate) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun initView(view: View) {
        binding.btnBack.setOnSafeClickListener {
            navController.popBackStack()
        }
        // The callback is enabled and bound to this fragment's lifecycle, so while the fragment is
        // started it takes the system back press in place of the default pop. Since doneUnit is
        // empty, only btnBack leaves the screen.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
            doneUnit()
        }
        // If reading the args or loading the image throws, the error is swallowed and imagePath
        // stays empty, so a later successful scan still takes the id-0 branch of scanDone.
        try {
            imagePath = args.pathImage

            binding.imvPreview.setImageUriAsync(Uri.fromFile(File(imagePath)))
        } catch (e: Exception) {
        }

        binding.btnScan.setOnSafeClickListener {
            // A new client is made on each tap. It is closed both on the early return and in the
            // complete listener.
            val detector = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            val cropImageView = binding.imvPreview
            // Zero width and height with NONE return the crop at its own resolution, without
            // resizing. With no image loaded there is nothing to crop, and the tap does nothing.
            val cropped: Bitmap = cropImageView.getCroppedImage(0, 0, CropImageView.RequestSizeOptions.NONE)
                ?: return@setOnSafeClickListener detector.close()
            // A rotation of 0 tells the recognizer the bitmap needs no further turning.
            val inputImage = InputImage.fromBitmap(cropped, 0)
            // A failure passes empty strings so scanDone falls through to the id-0 navigation.
            detector.process(inputImage)
                .addOnSuccessListener { visionText ->
                    scanDone(imagePath, visionText.getText())
                }
                .addOnFailureListener { e ->
                    scanDone("", "")
                }
                .addOnCompleteListener { detector.close() }
        }

    }

    override fun initListeners(view: View) {
    }

    override fun subscribeObserver(view: View) {
    }

    private val args: ScanPhotoFragmentArgs by navArgs()
    private var imagePath: String = ""

    private fun doneUnit() {
    }

    /**
     * Saving needs both arguments non-empty. For example, text "" from a blank crop goes to the
     * else branch and opens the result screen with 0L.
     */
    fun scanDone(imagePath: String, text: String) {
        if (imagePath.isNotEmpty() && text.isNotEmpty()) {

            // Tied to the view: once the screen is left, neither the ad nor the navigation runs.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // The same timestamp is used as the row id and as the navigation argument, so the
                // id passed on matches the inserted row.
                val ts = System.currentTimeMillis()
                database.insert(
                    TextScanned(
                        id = ts,
                        text = text,
                        pathImage = imagePath,
                    )
                )
                // The ad and the navigation run on the main thread, and only after the insert has
                // returned.
                withContext(Dispatchers.Main) {
                    showLoadedInter(
                        "Camera_Scan",
                        "Scantext_Scan_interstitial",
                        destinationToShowAds = R.id.scanPhotoFragment,
                        navOrBack = {
                            try {
                                safeNavigateDirectionsAfterAd(
                                    R.id.scanPhotoFragment,
                                    ScanPhotoFragmentDirections.actionGlobalResultPictureFragment(
                                        ts
                                    )
                                )
                            } catch (e: Exception) {
                            }
                        }
                    )
                }
            }

        } else {
            try {
                // This branch navigates at once, with no ad and no save.
                findNavController().navigate(
                    ScanPhotoFragmentDirections.actionGlobalResultPictureFragment(
                        0L
                    )
                )
            } catch (e: Exception) {
            }
        }
    }

}
