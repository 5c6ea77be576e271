/*
 * Drives the scan-source choices of the list screen through one no-argument callback whose mode
 * picks the step. The modes chain: mode 2 shows a bottom dialog whose camera and gallery buttons
 * run modes 4 and 5. Those show an interstitial through AdsLoadHelper and pass on either mode 6
 * (any unmatched mode, which opens the camera screen) or mode 0 (the gallery picker) as the
 * follow-up. Modes 3 and 4 check camera permission first and otherwise request it through the
 * fragment's scanLauncher, and mode 1 pops the list screen.
 */
package pion.tech.magnifier2.framework.presentation.listscanned

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.b0_2
import app.ads.DialogDismissObserver
import app.ads3.AdManager
import app.ui.binding.ConstraintRootBinding
import adsinterstitial.AdsLoadHelper
import com.example.libiap.ProductActionCallback
import pion.tech.magnifier2.R
import pion.tech.magnifier2.util.AppUtils

class ListScannedPickerHandler(
    private val fragment: ListScannedFragment,
    private val type: Int,
) : () -> Unit {
    override fun invoke() {

        when (type) {

            0 -> {
                try {
                    // Raised before the launch; nothing in this class lowers it again.
                    AdManager.isPickingImage = true

                    val intent = Intent(Intent.ACTION_PICK)
                    intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"
                    )
                    fragment.pickLauncher.launch(intent)
                } catch (e: Exception) {
                    Toast.makeText(fragment.context, "Select image error", Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                fragment.safePopBackStack(R.id.list_scanned_fragment)
            }
            2 -> {
                // A detached fragment ends this mode quietly.
                val context = fragment.context ?: return
                val lifecycle = fragment.lifecycle

                // The follow-up handlers are built before the dialog, so each button only needs to
                // dismiss the dialog and run one of them.
                val scanWithCameraExecutor= ListScannedPickerHandler(
                    fragment, 4
                )

                val chooseFromGalleryExecutor= ListScannedPickerHandler(
                    fragment, 5
                )

                val cancelExecutor = ProductActionCallback(
                    13
                )

                val dialog = Dialog(context)
                val dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_select_scantext, null, false)

                // Fails like generated view binding when a required view is missing
                fun missingView(id: Int) = NullPointerException(
                    "Missing required view with ID: " + dialogView.resources.getResourceName(id)
                )

                val btnCancel = dialogView.findViewById<ImageView>(R.id.btnCancel)
                    ?: throw missingView(R.id.btnCancel)
                val btnChooseFromGallery = dialogView.findViewById<LinearLayout>(R.id.btnChooseFromGallery)
                    ?: throw missingView(R.id.btnChooseFromGallery)
                val btnScanWithCamera = dialogView.findViewById<LinearLayout>(R.id.btnScanWithCamera)
                    ?: throw missingView(R.id.btnScanWithCamera)
                // layoutContent is only checked for presence and is not passed on.
                dialogView.findViewById<LinearLayout>(R.id.layoutContent)
                    ?: throw missingView(R.id.layoutContent)

                // The cast requires the inflated root to be a ConstraintLayout; any other root
                // throws ClassCastException.
                val binding = ConstraintRootBinding(dialogView as ConstraintLayout, btnCancel = btnCancel, btnChooseFromGallery = btnChooseFromGallery, btnScanWithCamera = btnScanWithCamera)
                dialog.setContentView(binding.root)
                // Not cancelable, so neither a back press nor an outside touch closes it; the
                // three buttons dismiss it.
                dialog.setCancelable(false)
                dialog.window?.let { b0_2.y(it, 0) }
                dialog.window?.setGravity(Gravity.BOTTOM)
                // The window spans the full width and height with bottom gravity, so the layout
                // itself decides where its visible content sits.
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                lifecycle.addObserver(DialogDismissObserver(dialog, 5))
                binding.btnScanWithCamera.setOnClickListener {
                    // Every button dismisses the dialog before running its follow-up, so the next
                    // step never starts under an open dialog.
                    dialog.dismiss()
                    scanWithCameraExecutor.invoke()
                }
                binding.btnChooseFromGallery.setOnClickListener {
                    dialog.dismiss()
                    chooseFromGalleryExecutor.invoke()
                }
                binding.btnCancel.setOnClickListener {
                    dialog.dismiss()
                    cancelExecutor.invoke()
                }
                if (!dialog.isShowing) dialog.show()

            }
            3 -> {
                val context = fragment.context ?: return
                if (AppUtils.hasCameraPermission(context)) {
                    // Mode 3 goes straight to the camera screen with no interstitial, unlike mode
                    // 4.
                    fragment.safeNavigate(R.id.list_scanned_fragment, R.id.action_listScanned_to_scanCamera)
                } else {
                    fragment.scanLauncher.launch(Manifest.permission.CAMERA)
                }
            }
            4 -> {
                val context = fragment.context!!
                if (AppUtils.hasCameraPermission(context)) {
                    // On success the ad helper runs mode 6, which opens the camera screen through
                    // safeNavigateAfterAd; ProductActionCallback(14) is passed as the error
                    // callback.
                    AdsLoadHelper.showLoadedInterstitial(fragment,
                        tagScreen = "Scantext-choosefunction",
                        adUnitName = "Scantext-1ID_interstitial",
                        timeout = R.id.list_scanned_fragment,
                        isCountLoader = true,
                        loaderId = 500L,
                        actionCallback = ListScannedPickerHandler(fragment, 6),
                        onErrorCallback = ProductActionCallback(14))

                } else {
                    // Without the permission the request is made instead, and what follows the
                    // answer depends on the fragment's scanLauncher callback.
                    fragment.scanLauncher.launch(Manifest.permission.CAMERA)
                }
            }
            5 -> {
                // These use the same screen tag, ad unit, loader id and counting flag as mode 4.
                val loaderId = 500L
                val tagScreen = "Scantext-choosefunction"
                val adUnitName = "Scantext-1ID_interstitial"
                val timeout = R.id.list_scanned_fragment
                val isCountLoader = true

                // As for the camera (type 4), the action callback goes on: the picker itself
                // (type 0); ProductActionCallback(12) is the error callback.
                val actionCallback = ListScannedPickerHandler(fragment,0)
                val onErrorCallback = ProductActionCallback(12)

                AdsLoadHelper.showLoadedInterstitial(
                    fragment,
                    tagScreen,
                    adUnitName,
                    timeout = timeout,
                    isCountLoader = isCountLoader,
                    loaderId = loaderId,
                    actionCallback = actionCallback,
                    onErrorCallback = onErrorCallback
                )
            }
            else -> {
                // Reached by mode 6 and by any other unmatched mode; there is no permission check
                // here, because mode 4 checks it before the ad.
                fragment.safeNavigateAfterAd(R.id.list_scanned_fragment, R.id.action_listScanned_to_scanCamera)
            }
        }
    }
}
