/*
 * Sets activity_main as the content once super.onCreate has injected prefUtil. The companion holds
 * process-wide flags, timestamps and onboarding marks that any code can read or write. They live
 * only in memory, so they start from these initial values again in every new process.
 */
package pion.tech.magnifier2.framework

import android.os.Bundle
import pion.tech.magnifier2.R
import pion.tech.magnifier2.util.PrefUtil
import javax.inject.Inject

class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var prefUtil: PrefUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    companion object {
        /** Destination id of the screen last resumed; -1 before any. */
        var lastScreenId = -1
        var isJustChangedLanguage = false
        var lastTimeShowAdsInter = 0L
        var lastTimeLoadHomeNativeAds = 0L
        var isShowedRate = false
        var isScriptNewOnboardOn = true
        var isOnBoardCameraShowed = false
        var isOnBoardBigFontShowed = false
        var isOnBoardAddTextShowed = false
        var isOnBoardScanTextShowed = false
    }
}
