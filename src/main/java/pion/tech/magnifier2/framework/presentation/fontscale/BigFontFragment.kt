/*
 * Screen fragment whose initView calls getCurrentFontScale, initRecyclerView, createListFont and
 * showBannerAds in that order, and whose initListeners attaches back and reset handling;
 * currentScale, adapter and listFont are state those calls share.
 */
package pion.tech.magnifier2.framework.presentation.fontscale

import android.view.View
import pion.tech.magnifier2.databinding.FragmentBigFontBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.fontscale.adapter.CustomFont
import pion.tech.magnifier2.framework.presentation.fontscale.adapter.FontAdapter

class BigFontFragment : BaseNavFragment<FragmentBigFontBinding>(FragmentBigFontBinding::inflate) {

    /**
     * Holds 1.0f until getCurrentFontScale runs.
     */
    var currentScale = 1.0f
    /**
     * Each item click in the adapter is forwarded to onClickFont.
     */
    val adapter = FontAdapter { onClickFont(it) }
    val listFont = mutableListOf<CustomFont>()

    override fun initView(view: View) {
        getCurrentFontScale()
        initRecyclerView()
        createListFont()
        showBannerAds()
    }

    override fun initListeners(view: View) {
        backEvent()
        resetEvent()
    }
}
