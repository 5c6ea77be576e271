package pion.tech.magnifier2.framework.presentation.fontscale

import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FragmentBigFontBinding
import adapter.CustomFont
import adapter.ItemAdapter
import kotlin.reflect.x_2
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.AppUtils

/**
 * Lets the user pick a system font scale from 100% to 200% and writes it to
 * Settings.System.FONT_SCALE, which needs WRITE_SETTINGS access.
 */
class BigFontFragment : BaseNavFragment<FragmentBigFontBinding>(FragmentBigFontBinding::inflate) {

    private var fontScale = 1.0f
    /**
     * Picking an option writes its scale. On any exception the field gets its old value back and a
     * toast is shown. Navigation is inside the try as well, so a failure there also restores the
     * field.
     */
    private val fontAdapter = ItemAdapter { font ->
        val oldScale = fontScale
        try {
            // Option 120 gives 1.2f, which matches the literals used when the list is built.
            fontScale = font.scale / 100f
            context?.let {
                Settings.System.putFloat(it.contentResolver, Settings.System.FONT_SCALE, fontScale)
                safeNavigate(R.id.bigFontFragment, R.id.action_bigFontFragment_to_settingsFragment)
            }
        } catch (e: Exception) {
            fontScale = oldScale
            Toast.makeText(context, "Error while set font scale", Toast.LENGTH_SHORT).show()
        }
    }
    private val fontOptions = mutableListOf<CustomFont>()

    override fun initView(view: View) {
        context?.let {
            // FONT_SCALE may be unset, and then getFloat throws, so 1.0 is assumed.
            fontScale = try {
                Settings.System.getFloat(it.contentResolver, Settings.System.FONT_SCALE)
            } catch (e: Exception) {
                1.0f
            }
            // For example, 1.5 shows "150%". toInt truncates and does not round.
            binding!!.tvCurrentScale.text = "${(fontScale * 100).toInt()}%"
        }

        binding!!.apply {
            AppUtils.setOnSafeTouchListener(btnBack) {
                safePopBackStack(R.id.bigFontFragment)
            }
            // Bound to this fragment's lifecycle, so the callback is removed when the fragment is
            // destroyed.
            activity?.onBackPressedDispatcher
                ?.addCallback(this@BigFontFragment, true) {
                    safePopBackStack(R.id.bigFontFragment)
                }
        }

        val layoutManager = LinearLayoutManager(context)
        binding!!.rvFonts.layoutManager = layoutManager
        binding!!.rvFonts.adapter = fontAdapter

        // fontOptions lives as long as the fragment, not the view, so it is cleared first to avoid
        // duplicates when initView runs again.
        fontOptions.clear()
        fontOptions.add(CustomFont(100, "100% (default)", fontScale == 1.0f))
        // Exact float comparison: a scale set elsewhere, such as 1.1, marks no option as selected.
        fontOptions.add(CustomFont(120, fontScale == 1.2f))
        fontOptions.add(CustomFont(140, fontScale == 1.4f))
        fontOptions.add(CustomFont(160, fontScale == 1.6f))
        fontOptions.add(CustomFont(180, fontScale == 1.8f))
        fontOptions.add(CustomFont(200, fontScale == 2.0f))
        fontAdapter.submitList(fontOptions)

        AppUtils.setOnSafeTouchListener(binding!!.btnReset) {
            fontScale = 1.0f
            context?.let {
                Settings.System.putFloat(it.contentResolver, Settings.System.FONT_SCALE, fontScale)
                safeNavigate(R.id.bigFontFragment, R.id.action_bigFontFragment_to_settingsFragment)
            }
        }

        x_2.n(
            this,
            "bigfont",
            "bigfont_collapsible",
            binding!!.adViewGroup,
            binding!!.adCollapsibleViewGroup
        )
    }

    override fun initListeners(view: View) {
    }
}
