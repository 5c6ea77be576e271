/*
 * Gives the font-size screen its behaviour as extension functions. They read the system font
 * scale, list preset scales from 100% to 200%, write a chosen scale to system settings and then
 * open the success screen. They also handle back presses and show a collapsible banner. The
 * fragment's currentScale ties them together: getCurrentFontScale should run before createListFont
 * so that the matching row is marked selected, and both write handlers put the old value back when
 * the settings write throws.
 */
package pion.tech.magnifier2.framework.presentation.fontscale

import android.provider.Settings
import android.widget.Toast

import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager

import pion.tech.magnifier2.framework.presentation.common.showBannerCollapsible
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.presentation.fontscale.adapter.CustomFont
import pion.tech.magnifier2.util.setPreventDoubleClickScaleView

fun BigFontFragment.backEvent() {
    binding.btnBack.setPreventDoubleClickScaleView {
        onBackPress()
    }

    // The fragment is the lifecycle owner, so this callback is dropped when the fragment is
    // destroyed; the button and system back share one path.
    activity?.onBackPressedDispatcher?.addCallback(this@backEvent, true) {
        onBackPress()
    }
}

fun BigFontFragment.createListFont() {
    // Clearing first keeps repeated calls from duplicating rows. Selection uses exact float
    // equality, so a scale such as 1.15 selects no row.
    listFont.clear()
    listFont.add(
        CustomFont(
            100, "100% (default)", currentScale == 1.0f
        )
    )
    listFont.add(CustomFont(120, isSelected = currentScale == 1.2f))
    listFont.add(CustomFont(140, isSelected = currentScale == 1.4f))
    listFont.add(CustomFont(160, isSelected = currentScale == 1.6f))
    listFont.add(CustomFont(180, isSelected = currentScale == 1.8f))
    listFont.add(CustomFont(200, isSelected = currentScale == 2.0f))

    adapter.submitList(listFont)
}

fun BigFontFragment.getCurrentFontScale() {
    context?.let {
        var currentFontScale: Float
        try {
            currentFontScale =
                Settings.System.getFloat(it.contentResolver, Settings.System.FONT_SCALE)
        } catch (e: Exception) {
            currentFontScale = 1.0f
        }
        currentScale = currentFontScale
        // For example, a scale of 1.2 shows as 120%; toInt truncates rather than rounds.
        binding.txvCurrentScale.text = "${(currentScale * 100).toInt()}%"
    }
}

fun BigFontFragment.initRecyclerView() {
    binding.rcvFont.layoutManager = LinearLayoutManager(context)
    binding.rcvFont.adapter = adapter
}

fun BigFontFragment.onBackPress() {
    safePopBackStack(
        currentFragmentId = R.id.bigFontFragment, resId = R.id.homeFragment
    )
}

fun BigFontFragment.onClickFont(item: CustomFont) {
    val oldFontScale = currentScale
    try {
        // Item scale is a percentage, so 140 becomes 1.4.
        currentScale = (item.scale.toFloat() / 100)
        context?.let {
            // Writing system settings needs write-settings permission; when it is missing,
            // putFloat throws a SecurityException and the catch restores the old scale and shows a
            // toast.
            Settings.System.putFloat(it.contentResolver, Settings.System.FONT_SCALE, currentScale)
            // Reached only after the write succeeds, since a throwing putFloat skips this and the
            // navigation.
            MainActivity.lastTimeLoadHomeNativeAds = 0L
            safeNav(
                currentFragmentId = R.id.bigFontFragment,
                resId = R.id.action_bigFontFragment_to_changeFontSuccessFragment
            )
        }
    } catch (e: Exception) {
        currentScale = oldFontScale
        Toast.makeText(context, "Error while set font scale", Toast.LENGTH_SHORT).show()
    }
}

fun BigFontFragment.resetEvent() {
    binding.btnReset.setPreventDoubleClickScaleView {
        // Follows the same write, reset-timestamp and navigate flow as onClickFont, with the scale
        // fixed at 1.0.
        val oldFontScale = currentScale
        try {
            currentScale = 1.0F
            context?.let {
                // Throws, as a row's write does, once write-settings access is taken back.
                Settings.System.putFloat(it.contentResolver, Settings.System.FONT_SCALE, currentScale)
                MainActivity.lastTimeLoadHomeNativeAds = 0L
                safeNav(
                    currentFragmentId = R.id.bigFontFragment,
                    resId = R.id.action_bigFontFragment_to_changeFontSuccessFragment
                )
            }
        } catch (e: Exception) {
            currentScale = oldFontScale
            Toast.makeText(context, "Error while set font scale", Toast.LENGTH_SHORT).show()
        }
    }
}

fun BigFontFragment.showBannerAds() {
    showBannerCollapsible(
        "bigfont",
        "AM_Bigfont_Banner_Collapsible",
        "360:70",
        layoutToAttachAds = binding.adViewGroup,
        layoutContainAds = binding.layoutAds
    )
}
