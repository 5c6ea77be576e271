package pion.tech.magnifier2.framework.presentation.common

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

/**
 * Runs baseAdsAction3. It adds isScreenType and isExtra to the BaseAdsRunnable1/2 argument set.
 * The BooleanRef flags are shared by reference with other holders.
 */
class BaseAdsRunnable3(
    private val flag0: Ref.BooleanRef,
    private val flag1: Ref.BooleanRef,
    private val flag2: Ref.BooleanRef,
    private val fragment: Fragment,
    private val configName: String,
    private val spaceName1: String,
    private val destinationToShowAds: Int?,
    private val isScreenType: Boolean,
    private val onAdsClose: () -> Unit,
    private val navOrBack: () -> Unit,
    private val flag3: Ref.BooleanRef,
    private val flag4: Ref.BooleanRef,
    private val spaceName2: String,
    private val flag5: Ref.BooleanRef,
    private val flag6: Ref.BooleanRef,
    private val spaceName3: String,
    private val isExtra: Boolean
): Runnable {
    override fun run() {
        // isScreenType goes between destinationToShowAds and onAdsClose, and isExtra goes last.
        // Both are Booleans, so a swap would not be caught by the compiler.
        baseAdsAction3(
            flag0,
            flag1,
            flag2,
            fragment,
            configName,
            spaceName1,
            destinationToShowAds,
            isScreenType,
            onAdsClose,
            navOrBack,
            flag3,
            flag4,
            spaceName2,
            flag5,
            flag6,
            spaceName3,
            isExtra
        )
    }
}
