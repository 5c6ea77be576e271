/*
 * Receives values from the result-screen flows and applies them to the fragment's views, with the
 * constructor index choosing which flow it is for. Index 0 takes the saved scan id and either asks
 * the view model to load that scan or calls c_2.r when the id is 0. Index 1 takes the rescan flag
 * and shows or hides the rescan button. Any other index takes the loaded TextScanned, shows its
 * text and image, and then loads a banner. The id branch therefore drives the later TextScanned
 * emission through the view model.
 */
package pion.tech.magnifier2.framework.presentation.resultscantext

import app.ui.binding.FragmentResultScanBinding
import app.ui.network.AdConfigRegistry
import adsbanner.loadBannerAdaptive
import android.text.method.ScrollingMovementMethod
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlin.reflect.x_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.N_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import pion.datlt.libads.model.ConfigAds
import pion.tech.magnifier2.database.entities.TextScanned
import pion.tech.magnifier2.util.AppUtils

class ResultScanFlowCollector(
    private val fragment: ResultScanFragment,
    val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                // The cast sits outside the try, so a non-Long value throws here. An id of 0 is
                // what ResultScanFragmentArgs yields when no id was passed, so it is treated as
                // having no scan to load.
                val id = value as Long
                (fragment.binding as FragmentResultScanBinding).tvTextScanned.movementMethod =
                    ScrollingMovementMethod()
                try {
                    if (id != 0L) {
                        // The load runs in a new scope built from N_2.b, separate from the
                        // fragment, and the result is expected to arrive later on the TextScanned
                        // flow.
                        CoroutineScope(N_2.b).launch {
                            fragment.viewModel.getTextScanned(id)
                        }
                    } else {
                        c_2.r(fragment)
                    }
                } catch (e: Exception) {
                }
            }

            1 -> {
                // The flag is stored on the binding as well as used here, so layout bindings on
                // isRescan see the same value. True hides btnRescan and false shows it.
                val value = value as Boolean
                (fragment.binding as FragmentResultScanBinding).isRescan = value
                if (value) {
                    AppUtils.hide((fragment.binding as FragmentResultScanBinding).btnRescan)
                } else {
                    AppUtils.show((fragment.binding as FragmentResultScanBinding).btnRescan)
                }
            }

            else -> {
                // A null TextScanned leaves the screen unchanged, and no banner is requested.
                val textScanned = value as TextScanned?
                fragment.run {
                    textScanned?.let {
                        (binding as FragmentResultScanBinding).tvTextScanned.text = it.text
                        // Both the disk and the memory cache are skipped, so the image is decoded
                        // from pathImage on each load. If a new scan overwrites the same file, the
                        // new picture shows instead of a cached one.
                        Glide.with((binding as FragmentResultScanBinding).imgTextScanned).load(it.pathImage).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into((binding as FragmentResultScanBinding).imgTextScanned)
                        // Only a "Scan_result" config of type "banner_collapsible" takes this
                        // path. A missing config gives null, which is not equal to that type, so
                        // it falls to the adaptive banner.
                        if ((AdConfigRegistry.configMap["Scan_result"] as ConfigAds?)?.type == "banner_collapsible") {
                            x_2.n(
                                this,
                                "Scan_result",
                                "Scantext&result_Banner_Collapsible",
                                (binding as FragmentResultScanBinding).adViewGroup,
                                (binding as FragmentResultScanBinding).bannerPlaceholder
                            )
                        } else {
                            loadBannerAdaptive(
                                "Scan_result",
                                "Scantext&result_Banner_Adaptive",
                                (binding as FragmentResultScanBinding).adViewGroup,
                                (binding as FragmentResultScanBinding).bannerPlaceholder
                            )
                        }
                    }
                }

            }
        }

    }
}
