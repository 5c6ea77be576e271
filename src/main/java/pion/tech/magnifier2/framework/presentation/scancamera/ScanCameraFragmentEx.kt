/*
 * Wires up the scan camera screen. initCamera binds a CameraView to the view lifecycle and sends
 * each finished picture to onTakePictureSuccess, while the button handlers toggle flash and
 * negative mode, take a snapshot, open the gallery, go back or show a banner. A camera capture and
 * a gallery pick end the same way: the image is written to a new file in the app's internal files
 * directory, and that path is passed to the scan photo screen. The fragment fields isFlashOn and
 * isNegativeOn hold the toggle state, and each change is copied into the binding so the layout
 * follows them.
 */
package pion.tech.magnifier2.framework.presentation.scancamera

import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.google.android.gms.common.util.IOUtils
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import pion.datlt.libads.AdsController
import pion.tech.magnifier2.framework.presentation.common.showBannerCollapsible
import pion.tech.magnifier2.util.setPreventDoubleClickScaleView

/**
 * Copies the current flash and negative flags into the binding so the buttons match the fragment
 * state, then sets up the CameraView once. Of the listener overrides, only onPictureTaken adds
 * behaviour beyond the base class.
 */
internal fun ScanCameraFragment.initCamera(){
    binding.isFlashOn = isFlashOn
    binding.isNegativeOn = isNegativeOn
    binding.cameraView.apply {
        // Tying the camera to the view lifecycle lets CameraView open and close itself with the
        // fragment's view, so no manual start or stop calls are needed.
        setLifecycleOwner(viewLifecycleOwner)
        addCameraListener(object : CameraListener() {
            override fun onCameraOpened(options: CameraOptions) {
            }

            override fun onExposureCorrectionChanged(newValue: Float, bounds: FloatArray, fingers: Array<out PointF>?) {
                super.onExposureCorrectionChanged(newValue, bounds, fingers)
            }

            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                if (binding.cameraView.isTakingVideo) {
                    // Ignore pictures while a video is being recorded.
                    return
                }
                onTakePictureSuccess(result)
            }

            override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<out PointF>?) {
                super.onZoomChanged(newValue, bounds, fingers)
            }
        })
        // CameraView zoom is a fraction from 0 to 1, so 0 starts at the widest framing.
        zoom = 0f
    }
}

internal fun ScanCameraFragment.onTakePictureSuccess(result: PictureResult){
    context?.let {
        // Each capture or gallery pick gets its own file, named by the time, so no scan loses its image.
        val fileTemp = File(it.filesDir, "tempFile${System.currentTimeMillis()}.png")
        // The name holds the current millisecond, so a clash only happens for two saves in the
        // same millisecond, and then the old file is removed first.
        if (fileTemp.exists()) {
            fileTemp.delete()
        }
        // toFile writes in the background and calls back when it is done, so navigation waits
        // until the file is complete on disk.
        result.toFile(fileTemp) {
            val fileName = fileTemp.path
            findNavController().navigate(
                ScanCameraFragmentDirections.actionScanCameraFragmentToScanPhotoFragment(fileName)
            )
        }
    }
}

/**
 * Copies the picked content URI into a private file because the scan photo screen takes a file
 * path. A failure in opening, copying or navigating is caught and shown as a short toast.
 */
internal fun ScanCameraFragment.onPickPictureSuccess(uriPicture: Uri){
    context?.let {
        try {
            val fileTemp = File(it.filesDir, "tempFile${System.currentTimeMillis()}.png")
            if (fileTemp.exists()) {
                fileTemp.delete()
            }
            val inputStream: InputStream? = it.contentResolver.openInputStream(uriPicture)
            val outputStream: OutputStream = FileOutputStream(fileTemp)
            // The nested use blocks close the input stream first and then the output stream, even
            // if the copy throws.
            outputStream.use {
                inputStream?.use { iStream ->
                    IOUtils.copyStream(iStream, outputStream)
                }
            }
            findNavController().navigate(
                ScanCameraFragmentDirections.actionScanCameraFragmentToScanPhotoFragment(
                    fileTemp.path
                )
            )
        } catch (e: Exception) {
            Toast.makeText(context, "Open image error", Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Flips the negative flag and mirrors it to the binding, then sets it on the shared filter and
 * applies that filter to the camera again so the preview updates at once.
 */
internal fun ScanCameraFragment.negativeEvent() {
    binding.btnNegative.setPreventDoubleClickScaleView {
        if (isNegativeOn) {
            isNegativeOn = false
            binding.isNegativeOn = isNegativeOn
        } else {
            isNegativeOn = true
            binding.isNegativeOn = isNegativeOn
        }
        filter.setInvert(isNegativeOn)
        binding.cameraView.setFilter(filter)

    }
}

internal fun ScanCameraFragment.captureImageEvent(){
    binding.btnTakePhoto.setPreventDoubleClickScaleView {
        // A snapshot grabs the preview frame, and its result arrives through onPictureTaken in
        // initCamera.
        binding.cameraView.takePictureSnapshot()
    }
}

internal fun ScanCameraFragment.flashEvent(){
    binding.btnFlash.setPreventDoubleClickScaleView {
        if (isFlashOn){

            binding.cameraView.flash = Flash.OFF
            isFlashOn = false
            binding.isFlashOn = isFlashOn
        }else{
            // TORCH keeps the light on continuously during the live preview, not just at capture.
            binding.cameraView.flash = Flash.TORCH
            isFlashOn = true
            binding.isFlashOn = isFlashOn
        }
    }
}

internal fun ScanCameraFragment.galleryEvent() {
    binding.btnGallery.setPreventDoubleClickScaleView {
        // App-open ads are blocked before the picker leaves the app. The picked image comes back
        // through requestPickImage, and if starting the picker throws, a toast is shown instead.
        AdsController.setBlockOpenAds(true)
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            requestPickImage.launch(intent)
        }catch (e: Exception){
            Toast.makeText(context, "Select image error", Toast.LENGTH_SHORT).show()
        }
    }
}

internal fun ScanCameraFragment.backEvent() {
    binding.btnBack.setPreventDoubleClickScaleView {
        onBackPress()
    }
    // With this fragment as lifecycle owner, the callback is active only while the fragment is
    // started. Both the system back gesture and the on-screen button pop the back stack.
    activity?.onBackPressedDispatcher?.addCallback(this, true) {
        onBackPress()
    }
}

internal fun ScanCameraFragment.onBackPress(){
    findNavController().popBackStack()
}

/**
 * Shows a collapsible banner with a 360:70 ratio, attached to adViewGroup inside layoutAds, under
 * the given ad space name and config key.
 */
internal fun ScanCameraFragment.showBannerAds(){
    showBannerCollapsible(
        spaceNameConfig = "Scan_result",
        spaceName = "AM_Scantext&result_Banner_Collapsible",
        ratioView = "360:70",
        layoutToAttachAds = binding.adViewGroup,
        layoutContainAds = binding.layoutAds
    )
}
