/*
 * Holds the same fifteen arguments as BaseAdsRunnable1 but forwards them to baseAdsAction2 when
 * run. Because flag0 through flag6 are BooleanRef boxes, the action and whoever built this
 * runnable share those seven flags and their later values.
 */
package pion.tech.magnifier2.framework.presentation.common

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

class BaseAdsRunnable2(
    private val flag0: Ref.BooleanRef,
    private val flag1: Ref.BooleanRef,
    private val flag2: Ref.BooleanRef,
    private val fragment: Fragment,
    private val configName: String,
    private val spaceName1: String,
    private val destinationToShowAds: Int?,
    private val onAdsClose: () -> Unit,
    private val navOrBack: () -> Unit,
    private val flag3: Ref.BooleanRef,
    private val flag4: Ref.BooleanRef,
    private val spaceName2: String,
    private val flag5: Ref.BooleanRef,
    private val flag6: Ref.BooleanRef,
    private val spaceName3: String
) : Runnable {
    override fun run() {
        // Flags are interleaved with the String parameters, so this order must stay in step with
        // baseAdsAction2.
        baseAdsAction2(
            flag0,
            flag1,
            flag2,
            fragment,
            configName,
            spaceName1,
            destinationToShowAds,
            onAdsClose,
            navOrBack,
            flag3,
            flag4,
            spaceName2,
            flag5,
            flag6,
            spaceName3
        )
    }
}
