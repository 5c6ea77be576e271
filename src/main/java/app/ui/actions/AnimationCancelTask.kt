/*
 * Serves two unrelated callbacks from four untyped captured values, and each entry point casts
 * them to different types. As e_2, c() stops the view's animation, passes the view to
 * endViewTransition on the owner's field a, calls a() on info and logs a verbose FragmentManager
 * line. As a task completion listener, it cancels a pending Handler runnable unless a boolean flag
 * is set, then calls initAdsConfig.
 */
package app.ui.actions

import android.os.Handler
import android.util.Log
import android.view.View

import androidx.core.os.e_2
import androidx.fragment.app.g_2
import androidx.fragment.app.h
import androidx.fragment.app.l_2
import androidx.fragment.app.w0_2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import kotlin.jvm.internal.Ref

import pion.tech.magnifier2.framework.MainActivity

class AnimationCancelTask(
    val capturedView: Any,
    val capturedOwner: Any,
    val capturedInfo: Any,
    val capturedOperation: Any,
) : OnCompleteListener<Any?>, e_2 {
    override fun c() {
        val owner = capturedOwner as l_2
        val info: h = capturedInfo as g_2
        val operation = capturedOperation as w0_2
        val view = capturedView as View

        view.clearAnimation()
        owner.a.endViewTransition(view)
        info.a()

        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Animation from operation $operation has been cancelled.")
        }
    }
    override fun onComplete(task: Task<Any?>) {
        // On this path the captured values must be a BooleanRef, a Handler, a Runnable and a
        // MainActivity, in that order, so an instance built for c() throws ClassCastException
        // here. initAdsConfig runs whether or not the flag was set.
        if (!(capturedView as Ref.BooleanRef).element) {
            (capturedOwner as Handler).removeCallbacks(capturedInfo as Runnable)
        }
        (capturedOperation as MainActivity).initAdsConfig()
    }
}
