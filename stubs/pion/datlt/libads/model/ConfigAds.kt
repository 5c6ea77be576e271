// Stand-in for the ad library's remote config of one ad placement (pion.datlt.libads is not served).
package pion.datlt.libads.model

data class ConfigAds(
    val isOn: Boolean,
    val timeDelayShowInter: Int = 10,
    val ctaColor: String = "",
    val textCTAColor: String = "",
    val backGroundColor: String = "",
    val textContentColor: String = ""
)
