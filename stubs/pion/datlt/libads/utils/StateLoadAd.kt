// Stand-in for the ad library's load state (pion.datlt.libads is not served).
package pion.datlt.libads.utils

enum class StateLoadAd {
    SUCCESS, LOAD_FAILED
}
