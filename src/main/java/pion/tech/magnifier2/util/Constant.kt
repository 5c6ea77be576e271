/*
 * A process-wide premium flag held in memory only; while it is set, the ad check refuses ads.
 */
package pion.tech.magnifier2.util

object Constant {
    var isPremium = false
}
