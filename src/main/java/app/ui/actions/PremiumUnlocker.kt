/*
 * Marks the user premium in three places: the in-memory AppConfig flag, the persisted "isPremium"
 * preference (written synchronously with commit) and AdConfigRegistry. After 500 ms it posts
 * ActivityRelaunchRunnable with id 1, which restarts the app.
 */
package app.ui.actions

import android.os.Handler
import android.os.Looper

import com.example.libiap.model.ProductModel

import prefs.AppNavigator

import app.ui.network.AdConfigRegistry

import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.util.AppConfig

class PremiumUnlocker(private val activity: MainActivity) {
    fun unlockPremium(productModel: ProductModel) {
        AppConfig.isPremium = true
        AppNavigator.editor.putBoolean("isPremium", true).commit()
        AdConfigRegistry.isPremiumUser = true
        Handler(Looper.getMainLooper()).postDelayed(ActivityRelaunchRunnable(activity, 1), 500)
    }
}
