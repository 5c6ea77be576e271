/*
 * Declares a class whose private constructor stops any instance being made.
 */
package app.ads.widget

class UtilityHolder private constructor()
