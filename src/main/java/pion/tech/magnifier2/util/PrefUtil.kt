/*
 * An injectable holder that exposes the provided SharedPreferences and its editor, plus a
 * process-wide premium flag in its companion.
 */
package pion.tech.magnifier2.util

import android.content.SharedPreferences
import javax.inject.Inject

class PrefUtil @Inject constructor(
    val sharedPreferences: SharedPreferences,
    val editor: SharedPreferences.Editor
) {
    companion object {
        var isPremium = false
    }
}
