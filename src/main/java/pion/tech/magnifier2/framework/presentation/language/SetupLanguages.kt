/*
 * Fills LanguageFragment's languages with eleven fixed entries. Each entry has a native name, a
 * locale code, an unselected flag and a flag image URL. The adapter then receives marked copies.
 */
package pion.tech.magnifier2.framework.presentation.language

import pion.tech.magnifier2.framework.presentation.language.adapter.Language

fun LanguageFragment.setupLanguages() {
    // The list is cleared first, so repeated calls never duplicate entries.
    this.languages.clear()
    // The order added here is the order the adapter shows. localeCode is the value matched against
    // selectedLanguage.
    this.languages.add(Language("عربي", "ar", false, "https://flagcdn.com/w320/sy.png"))
    this.languages.add(Language("Deutsch", "de", false, "https://flagcdn.com/w320/de.png"))
    this.languages.add(Language("English", "en", false, "https://flagcdn.com/w320/us.png"))
    this.languages.add(Language("Español", "es", false, "https://flagcdn.com/w320/es.png"))
    this.languages.add(Language("Français", "fr", false, "https://flagcdn.com/w320/fr.png"))
    this.languages.add(Language("Italiano", "it", false, "https://flagcdn.com/w320/it.png"))
    this.languages.add(Language("日本人", "ja", false, "https://flagcdn.com/w320/jp.png"))
    this.languages.add(Language("Português", "pt", false, "https://flagcdn.com/w320/pt.png"))
    this.languages.add(Language("P\u0443\u0441\u0441\u043a\u0438\u0439", "ru", false, "https://flagcdn.com/w320/ru.png"))
    this.languages.add(Language("Việt Nam", "vi", false, "https://flagcdn.com/w320/vn.png"))
    // With selectedLanguage "fr", only the Français copy is marked. A code that matches no entry
    // exactly, such as "fr-FR", leaves every row unmarked.
    this.languages.add(Language("中國人", "zh", false, "https://flagcdn.com/w320/cn.png"))
    // The adapter receives copies with the current language marked, so later changes to languages do
    // not reach it.
    adapter.submitList(languages.map { it.copy(isSelected = it.localeCode == selectedLanguage) })
}
