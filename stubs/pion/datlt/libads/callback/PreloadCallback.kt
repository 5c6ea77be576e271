// Stand-in for the ad library's preload callback (pion.datlt.libads is not served).
package pion.datlt.libads.callback

interface PreloadCallback {
    fun onLoadDone()
    fun onLoadFail(error: String) {}
}
