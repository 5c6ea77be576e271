/*
 * Thin wrapper over AppCompat's per-app locale API. locales reads the current list afresh on every
 * access, and setLocale replaces it.
 */
package pion.tech.magnifier2.framework.presentation.language

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

/** The app's own locale, kept by AppCompat (per-app language); empty until one is set. */
object LocaleHelper {
    val locales: LocaleListCompat get() = AppCompatDelegate.getApplicationLocales()

    /** AppCompat applies the locale and recreates the running activities itself. */
    fun setLocale(context: Context, languageCode: String) {
        // A single code such as "vi" becomes a one-entry locale list.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageCode))
    }
}
