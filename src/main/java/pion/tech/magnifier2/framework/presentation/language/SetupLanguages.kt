package pion.tech.magnifier2.framework.presentation.language

import pion.tech.magnifier2.framework.presentation.language.adapter.Language

fun LanguageFragment.setupLanguages() {
  // The list is cleared first, so repeated calls never duplicate entries.
  this.languages.clear()
  this.languages.add(Language("عربي", "ar", "https://flagcdn.com/w320/sy.png"))
  this.languages.add(Language("Deutsch", "de", "https://flagcdn.com/w320/de.png"))
  this.languages.add(Language("English", "en", "https://flagcdn.com/w320/us.png"))
  this.languages.add(Language("Español", "es", "https://flagcdn.com/w320/es.png"))
  this.languages.add(Language("Français", "fr", "https://flagcdn.com/w320/fr.png"))
  this.languages.add(Language("Italiano", "it", "https://flagcdn.com/w320/it.png"))
  this.languages.add(Language("日本人", "ja", "https://flagcdn.com/w320/jp.png"))
  this.languages.add(Language("Português", "pt", "https://flagcdn.com/w320/pt.png"))
  this.languages.add(Language("P\u0443\u0441\u0441\u043a\u0438\u0439", "ru", "https://flagcdn.com/w320/ru.png"))
  this.languages.add(Language("Việt Nam", "vi", "https://flagcdn.com/w320/vn.png"))
  this.languages.add(Language("中國人", "zh", "https://flagcdn.com/w320/cn.png"))
  // The adapter receives a copy, so later changes to languages do not reach it.
  adapter.setItems(ArrayList(this.languages))
}
