package pion.tech.magnifier2.framework.presentation.common

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

/**
 * Runs baseAdsAction3. It adds isScreenType and isShowLoadingView to the BaseAdsRunnable1/2 set.
 * The BooleanRef flags are shared by reference with other holders.
 */
class BaseAdsRunnable3(
    private val isTimeOut: Ref.BooleanRef,
    private val isInter1LoadDone: Ref.BooleanRef,
    private val isInter1Show: Ref.BooleanRef,
    private val fragment: Fragment,
    private val configName: String,
    private val spaceName1: String,
    private val destinationToShowAds: Int?,
    private val isScreenType: Boolean,
    private val onAdsClose: () -> Unit,
    private val navOrBack: () -> Unit,
    private val isInter2LoadDone: Ref.BooleanRef,
    private val isInter2Show: Ref.BooleanRef,
    private val spaceName2: String,
    private val isInter3LoadDone: Ref.BooleanRef,
    private val isInter3Show: Ref.BooleanRef,
    private val spaceName3: String,
    private val isShowLoadingView: Boolean
): Runnable {
    override fun run() {
        // isScreenType sits between destinationToShowAds and onAdsClose; isShowLoadingView is last.
        // Both are Booleans, so a swap would not be caught by the compiler.
        baseAdsAction3(
            isTimeOut,
            isInter1LoadDone,
            isInter1Show,
            fragment,
            configName,
            spaceName1,
            destinationToShowAds,
            isScreenType,
            onAdsClose,
            navOrBack,
            isInter2LoadDone,
            isInter2Show,
            spaceName2,
            isInter3LoadDone,
            isInter3Show,
            spaceName3,
            isShowLoadingView
        )
    }
}
