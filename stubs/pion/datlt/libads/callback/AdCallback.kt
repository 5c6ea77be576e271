// Stand-in for the ad library's show callback (pion.datlt.libads is not served).
package pion.datlt.libads.callback

interface AdCallback {
    fun onAdClose()
    fun onAdClick() {}
    fun onAdFailToLoad(messageError: String?)
    fun onAdOff()
    fun onAdShow(network: String)
}
