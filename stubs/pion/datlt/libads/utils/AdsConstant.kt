// Stand-in for the ad library's flags and remote ad config (pion.datlt.libads is not served):
// never premium; the config map holds what the app puts in it.
package pion.datlt.libads.utils

import pion.datlt.libads.model.ConfigAds

object AdsConstant {
    val isPremium = false
    val listConfigAds = HashMap<String, ConfigAds>()
}
