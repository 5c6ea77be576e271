/*
 * Implements one flow collector whose emit behaviour is chosen by the listener integer: hand the
 * value on, keep a single element, update the scanned-list screen, or react to a purchase-check
 * state on the splash screen. Each branch casts target to the type it expects, so a mismatched
 * target and listener pair fails with a ClassCastException. The list branch switches between the
 * empty-state text and the list, and requests native ads at most once per view model. The purchase
 * branch writes the premium flag in three places before calling appState.d with the fragment's
 * view lifecycle owner.
 */
package androidx.lifecycle

import app.ui.network.AdConfigRegistry
import app.ads.nativeview.BaseAdsAdapter
import com.example.libiap.IapManager
import com.example.libiap.utils.StateCheckIap
import databinding.FragmentListScannedBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import pion.datlt.libads.admob.ads.AdsStateObserver
import pion.tech.magnifier2.framework.presentation.listscanned.ListScannedFragment
import pion.tech.magnifier2.framework.presentation.splash.SplashFragment
import pion.tech.magnifier2.util.AppConfig
import pion.tech.magnifier2.util.AppUtils
import prefs.AppNavigator

// listener selects which collector this instance acts as; target is that collector's owner.
public class m_2(@JvmField val target: Any, @JvmField val listener: Int) : FlowCollector<Any?> {
    /**
     * Listener 0 hands the value to its target, 1 keeps a single element, 2 updates the scanned
     * list, and any other value handles a purchase-check state.
     */
    override suspend fun emit(value: Any?) {
        when (listener) {
            0 -> {
                (target as kotlinx.coroutines.channels.g_2).d.v(value)
                return
            }
            1 -> {
                val resultRef = target as Ref.ObjectRef<Any?>
                // The first emission is accepted only while the ref still holds a_2.b; after it is
                // overwritten, any later emission throws.
                if (resultRef.element !== kotlinx.coroutines.flow.internal.a_2.b) {
                    throw kotlin.IllegalArgumentException("Flow has more than one element".toString())
                }
                resultRef.element = value
                return
            }
            2 -> {
                (value as List<*>?)?.also {
                    // Runs only for a non-null list, so a null emission leaves the adapter and all
                    // views untouched.
                    val fragment = target as ListScannedFragment
                    fragment.adapter.setData(it)
                    // The fragment's binding must be non-null at this point, otherwise the !!
                    // throws.
                    val layoutBinding = fragment.binding!! as FragmentListScannedBinding
                    // An empty list shows the empty-state text for the active layout and hides the
                    // list and both ad containers.
                    if (it.isEmpty()) {
                        if (AppConfig.isNewLayout) {
                            AppUtils.show(layoutBinding.txvNoTextNew)
                        } else {
                            AppUtils.show(layoutBinding.txvNoText)
                        }
                        AppUtils.hide(layoutBinding.rcvListScanned)
                        AppUtils.hide(layoutBinding.layoutAdsTop)
                        AppUtils.hide(layoutBinding.layoutAdsBottom)
                    } else {
                        if (AppConfig.isNewLayout) {
                            AppUtils.hide(layoutBinding.txvNoTextNew)
                        } else {
                            AppUtils.hide(layoutBinding.txvNoText)
                        }
                        AppUtils.show(layoutBinding.rcvListScanned)
                        // The flag lives on the view model, so ads are requested once per view
                        // model: emissions of 3 items and then 5 items load ads only on the first.
                        if (!fragment.viewModel.isAdsLoaded) {
                            fragment.viewModel.isAdsLoaded = true
                            BaseAdsAdapter.loadNativeAd(fragment, "Home_scan", "Scan_Native_Medium", layoutBinding.viewGroupAdsTop, layoutBinding.layoutAdsTop)
                            // Only the new layout shows and fills the bottom ad slot; the old
                            // layout keeps it hidden.
                            if (AppConfig.isNewLayout) {
                                AppUtils.show(layoutBinding.viewGroupAdsBottom)
                                AppUtils.show(layoutBinding.layoutAdsBottom)
                                BaseAdsAdapter.loadNativeAd(fragment, "Scantext", "Scantext_native", layoutBinding.viewGroupAdsBottom, layoutBinding.layoutAdsBottom)
                            } else {
                                AppUtils.hide(layoutBinding.viewGroupAdsBottom)
                                AppUtils.hide(layoutBinding.layoutAdsBottom)
                            }
                        }
                    }
                }
                return
            }
            else -> {
                // A null state matches neither DONE nor FAILED, so nothing happens, as with any
                // other state.
                val state = value as StateCheckIap?
                val fragment = target as SplashFragment
                if (state == StateCheckIap.DONE) {
                    // Premium status comes from the first product marked as purchased; if there is
                    // none, the flag is set to false.
                    val productHasPurchase = IapManager.products.firstOrNull { it.isPurchase }

                    if (productHasPurchase != null) {
                        // isPurchase is always true here because of the filter above, so true is
                        // written to all three places.
                        AppConfig.isPremium = productHasPurchase.isPurchase

                        AppNavigator.editor.putBoolean("isPremium", productHasPurchase.isPurchase).commit()
                        AdConfigRegistry.isPremium = productHasPurchase.isPurchase
                    } else {
                        // Không tìm thấy sản phẩm đã mua thì mặc định set là false.
                        AppConfig.isPremium = false
                        AppNavigator.editor.putBoolean("isPremium", false).commit()
                        AdConfigRegistry.isPremium = false
                    }

                    // AppConfig.appState.d is called only after the premium flag has been stored
                    // everywhere.
                    AppConfig.appState.d(
                        fragment.viewLifecycleOwner,
                        AdsStateObserver(
                            fragment,
                            1
                        )
                    )

                } else if (state == StateCheckIap.FAILED) {
                    // A failed check counts as not premium, then makes the same appState.d call as
                    // DONE.
                    AppConfig.isPremium = false
                    AppNavigator.editor.putBoolean("isPremium", false).commit()
                    AdConfigRegistry.isPremium = false
                    AppConfig.appState.d(
                        fragment.viewLifecycleOwner,
                        AdsStateObserver(
                            fragment,
                            1
                        )
                    )
                }
            }
        }
    }
}
