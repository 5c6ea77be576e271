package pion.tech.magnifier2.framework.presentation.language

import adapter.ItemAdapter
import adconfig.AdConfigChecker
import ads.AdsHelper
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.LinearLayoutManager
import helpers.setupLanguages
import java.util.Locale
import app.dispatch3.LocaleHelper
import models.Language
import pion.tech.magnifier2.R
import app.ui.binding.FragmentLanguageBinding
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.hide
import pion.tech.magnifier2.util.setOnSafeClick
import pion.tech.magnifier2.util.show

class LanguageFragment : BaseNavFragment<FragmentLanguageBinding>(FragmentLanguageBinding::inflate) {
    private var isReady = false
    val languages = ArrayList<Language>()
    var selectedLanguage = "en"
    var initialLanguage = "en"

    /**
     * Each tap resubmits copies with only the tapped name selected. The match is by name, while
     * the code is what gets stored.
     */
    val adapter: ItemAdapter = ItemAdapter(
        onClickLanguage = {
            isReady = true
            selectedLanguage = it.code
            adapter.submitList(languages.map { other ->
                other.copy(isSelected = other.name == it.name)
            })
        }
    )

    override fun initView(view: View) {
        setUpBack2(view)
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
        if(languages.none { it.code == selectedLanguage }){
            selectedLanguage = "en"
            initialLanguage = "en"
        }
        setupLanguages()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvLang.layoutManager = layoutManager
        binding.rvLang.adapter = adapter
        // With no animator, the resubmit on every tap redraws without change animations.
        binding.rvLang.itemAnimator = null
        binding.btnOk.setOnSafeClick {
            findNavController().backStack.forEach {
                Log.d(TAG, "initListeners: ${it.destination.id}")
            }
            // Only a changed code rewrites the locale and recreates the activity. Otherwise the
            // screen is left by navigation.
            if (selectedLanguage != initialLanguage) {
                // This flag is written before recreate(), so it is already set when the activity
                // is rebuilt.
                MainActivity.itemClick.putBoolean("changeLang",true)
                LocaleHelper.setLocale(
                    requireContext(),
                    selectedLanguage
                )

                mActivity.setLocale(false)
                mActivity.recreate()
            } else {

                findNavController().apply {
                    when {
                        // Branch order matters: menuFragment is checked before
                        // detailOnboardFragment, and user choice is the last resort.
                        backStack.any { it.destination.id == R.id.menuFragment } -> {
                            Log.d(TAG, "initView: case 1")

                            popBackStack(R.id.menuFragment, inclusive = false)
                        }

                        backStack.any { it.destination.id == R.id.detailOnboardFragment } -> {
                            Log.d(TAG, "initView: case 2")
                            // When detailOnboardFragment is the current destination, popping to it
                            // with inclusive = false would leave it in place, so a plain pop is
                            // used.
                            if (currentDestination?.id == R.id.detailOnboardFragment) {
                                popBackStack()

                            } else {
                                popBackStack(R.id.detailOnboardFragment, inclusive = false)
                            }
                        }

                        else -> {

                            // languageFragment2 and languageFragment each have their own action,
                            // so the action has to match the current destination.
                            if (currentDestination?.id == R.id.languageFragment2) {
                                Log.d(TAG, "initView: case 3 : 2a")
                                navigate(
                                    R.id.action_languageFragment2_to_userChoiceFragment2,
                                    LanguageFragmentArgs(isBackToMain = true).toBundle(),
                                    NavOptions.Builder()
                                        .setLaunchSingleTop(true)
                                        .build()
                                )
                            } else {
                                Log.d(TAG, "initView: case 3 : 2b")
                                navigate(
                                    R.id.action_languageFragment_to_userChoiceFragment,
                                    LanguageFragmentArgs(isBackToMain = true).toBundle(),
                                    NavOptions.Builder()
                                        .setLaunchSingleTop(true)
                                        .build()
                                )
                            }
                        }
                    }
                }

            }
        }

        // Ads load on a normal entry. After a language-change recreate, loading is skipped once
        // and the flag is cleared.
        if (!MainActivity.isLanguageChangeHandled) {
            AdsHelper.loadNativeAdWithFallbacks(
                this,
                "Language1.1",
                "language1_native",
                "language2_native",
                "language3_native",
                false,
                binding.adViewGroupBottom,
                binding.shimmerMedium
            )
            AdsHelper.loadNativeAdSingle(
                this,
                "language2.1",
                "language2.1_native",
                false,
                viewGroup = binding.adViewGroupTop,
                viewShimmer = binding.shimmerSmall
            )

        } else {
            MainActivity.isLanguageChangeHandled = false
            // Reset để lần sau vẫn chạy được
        }

        // Onboarding native ads are preloaded only while the current destination is
        // onboardFragment.
        if(findNavController().currentDestination?.id == R.id.onboardFragment) {
            AdConfigChecker.preloadNativeAd(this,"onboard1.1","onboard1_native1")
            AdConfigChecker.preloadNativeAd(this,"onboard1.1","onboard1_native2")
            AdConfigChecker.preloadNativeAd(this,"onboard1.1","onboard1_native3")
            AdConfigChecker.preloadNativeAd(this,"Onboard2","onboard2_native")
            AdConfigChecker.preloadNativeAd(this,"Onboardfull1.1","onboardfull_native1", nativeType = 0)
            AdConfigChecker.preloadNativeAd(this,"Onboardfull1.1","onboardfull_native2", nativeType = 0)
            AdConfigChecker.preloadNativeAd(this,"Onboardfull1.1","onboardfull_native3", nativeType = 0)
            AdConfigChecker.preloadNativeAd(this,"Onboard3","onboard3_native")
        }

    }

    override fun initListeners(view: View) {

    }

    private fun setUpBack2(view: View?) {
        // The back button and back navigation are offered only on languageFragment. Elsewhere the
        // button is hidden, so Ok is the only way out.
        if (findNavController().currentDestination?.id == R.id.languageFragment) {
            binding.btnBack.show()
            binding.btnBack.setOnSafeClick {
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

    override fun onResume() {
        super.onResume()

    }

}
