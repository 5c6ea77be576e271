package pion.tech.magnifier2.framework.presentation.language

import android.view.View
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.FragmentLanguageBinding
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.common.show3NativeUsePriorityScript
import pion.tech.magnifier2.framework.presentation.language.adapter.Language
import pion.tech.magnifier2.framework.presentation.language.adapter.LanguageAdapter
import pion.tech.magnifier2.util.MMKVUtils
import pion.tech.magnifier2.util.hide
import pion.tech.magnifier2.util.setOnSafeClickListener
import pion.tech.magnifier2.util.show

class LanguageFragment : BaseNavFragment<FragmentLanguageBinding>(FragmentLanguageBinding::inflate) {
    val languages = ArrayList<Language>()
    var selectedLanguage = "en"
    var initialLanguage = "en"
    private val isFromSetting get() = navController.previousBackStackEntry?.destination?.id == R.id.settingFragment

    /**
     * Each tap resubmits copies with only the tapped name selected. The match is by name, while
     * the code is what gets stored.
     */
    val adapter: LanguageAdapter = LanguageAdapter(
        onClickLanguage = {
            selectedLanguage = it.localeCode
            adapter.submitList(languages.map { other ->
                other.copy(isSelected = other.nameCountry == it.nameCountry)
            })
        }
    )

    override fun initView(view: View) {
        setUpBack(view)
        setupLanguages()
        setupLanguages()
        // Fails early when the host is not MainActivity
        activity as MainActivity

        // The locale kept by LocaleHelper wins, and the device default is used only when its first
        // entry is null.
        val currentLocale = if (LocaleHelper.locales[0] != null) {
            LocaleHelper.locales[0]?.language.toString()
        } else {
            Locale.getDefault().language
        }
        selectedLanguage = currentLocale
        initialLanguage = currentLocale
        // If the current language has no entry in languages, both values fall back to "en", so
        // pressing Ok without a tap never triggers a locale change.
        if(languages.none { it.localeCode == selectedLanguage }){
            selectedLanguage = "en"
            initialLanguage = "en"
        }
        setupLanguages()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rcvLanguage.layoutManager = layoutManager
        binding.rcvLanguage.adapter = adapter
        // With no animator, the resubmit on every tap redraws without change animations.
        binding.rcvLanguage.itemAnimator = null
        binding.btnOk.setOnSafeClickListener {
            // Only a changed code rewrites the locale; AppCompat then recreates the activity, which
            // comes back on the destination navigated to below.
            if (selectedLanguage != initialLanguage) {
                // This flag is written before the locale is applied, so it is already set when the
                // activity is rebuilt.
                MainActivity.isJustChangedLanguage = true
                LocaleHelper.setLocale(
                    requireContext(),
                    selectedLanguage
                )
            }
            // From settings back to settings; on the first run on to onboarding, and the flag tells
            // later starts that the language was chosen.
            if (isFromSetting) {
                MMKVUtils.isJustChangeLanguageFromSetting = true
                navController.popBackStack()
            } else {
                MMKVUtils.isJustChangeLanguageFromSplash = true
                safeNav(R.id.languageFragment, LanguageFragmentDirections.actionLanguageFragmentToOnBoardFragment())
            }
        }

        // Ads load on a normal entry. After a language-change recreate, loading is skipped once
        // and the flag is cleared.
        if (!MainActivity.isJustChangedLanguage) {
            show3NativeUsePriorityScript(
                "Language1.1",
                "language1_native",
                "language2_native",
                "language3_native",
                layoutToAttachAds = binding.adViewGroup,
                layoutContainAds = binding.layoutAds
            )
        } else {
            MainActivity.isJustChangedLanguage = false
            // Reset để lần sau vẫn chạy được
        }
    }

    override fun initListeners(view: View) {

    }

    private fun setUpBack(view: View?) {
        // The back button and back navigation are offered only when opened from settings. On the
        // first run the button is hidden, so Ok is the only way out.
        if (isFromSetting) {
            binding.btnBack.show()
            binding.btnBack.setOnSafeClickListener {
                findNavController().navigateUp()
            }
            activity?.onBackPressedDispatcher?.addCallback(
                this,
                true,
            ) {
                findNavController().navigateUp()
            }
        } else  {
            binding.btnBack.hide()
            activity?.onBackPressedDispatcher?.addCallback(
                this,
                true,
            ) {
                // Back presses are consumed without action here
            }
        }


    }

}
