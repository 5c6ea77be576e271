/*
 * Handles events from the language screen, with the type given at construction choosing the
 * action. With type 0 the value is taken as the picked Language. The fragment's selection and
 * checked flags are updated, the list is resubmitted and the OK button is shown. On the first pick
 * only, the bottom and top native ads are requested if their configs are on. Any other type
 * ignores the value and calls the fragment's nav controller.
 */
package pion.tech.magnifier2.framework.presentation.language

import ads.NativeAdLoader
import app.ui.network.AdConfigRegistry
import model.Language
import navigation.NavigationUtils
import pion.datlt.libads.model.ConfigAds
import pion.tech.magnifier2.util.show

class LanguageCallback(
    private val type: Int,
    private val fragment: LanguageFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // A value that is not a Language throws ClassCastException here, so callers using
                // type 0 must pass one.
                val item = value as Language
                fragment.selectedLanguage = item.id
                fragment.languages.forEach {
                    // Only the item whose id matches the pick ends up checked, so picking again
                    // moves the check rather than adding a second one.
                    it.isCheck = item.id == it.id
                }
                // A copy is submitted so the adapter gets a new list object on each pick instead
                // of the same mutated instance.
                fragment.adapter.submitList(ArrayList(fragment.languages))
                fragment.binding!!.btnOk.show()

                // The ad requests below run only while isReady is false, so later picks just
                // update the list.
                if (!fragment.isReady) {
                    fragment.isReady = true

                    val configs = AdConfigRegistry.configMap
                    // A missing key or a config that is off skips that ad, and the two ad slots
                    // are checked independently.
                    val lang1_1 = configs["Language1.1"] as ConfigAds?
                    if (lang1_1 != null && lang1_1.isOn()) {
                        val adViewGroupBottom = fragment.binding!!.adViewGroupBottom
                        NativeAdLoader.showNativeWithBackups(
                            fragment,
                            "language1.2",
                            "language4_native",
                            "language5_native",
                            "language6_native",
                            false,
                            adViewGroupBottom,
                            fragment.binding!!.adLayoutBottom,
                            null,
                            5104
                        )
                    }

                    val lang2_1 = configs["language2.1"] as ConfigAds?
                    if (lang2_1 != null && lang2_1.isOn()) {
                        val adViewGroupTop = fragment.binding!!.adViewGroupTop
                        NativeAdLoader.showNative(
                            fragment,
                            "language2.2",
                            "language2.2_native",
                            false,
                            null,
                            null,
                            adViewGroupTop,
                            fragment.binding!!.adLayoutTop,
                            null,
                            636
                        )
                    }
                }
            }

            else -> {
                NavigationUtils.findNavController(fragment).o()
            }
        }
    }

}
