/*
 * Watches the activity lifecycle for the recovery library; only the start and destroy callbacks do
 * any work. On start, an eligible activity whose intent sets recovery_mode_active first triggers
 * Recovery's registerRecoveryProxy through reflection. Next, unless a weak reference in the list
 * from f_2.a() already points at that activity, a TaskRunnable is posted to its decor view. On
 * destroy, the first reference to that activity is removed from the same list.
 */
package app.recovery;

import dispatch.TaskRunnable;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.zxy.recovery.core.Recovery;
import com.zxy.recovery.core.RecoveryActivity;
import com.zxy.recovery.core.f_2;
import com.zxy.recovery.exception.ReflectException;
import com.zxy.recovery.tools.c_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RecoveryLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityStarted(Activity activity) {
        Method registerMethod;
        f_2.a().getClass();
        // Null activities, classes in Recovery's skip list and RecoveryActivity instances are
        // ignored, so neither the reflection nor the post below runs for them.
        if (activity != null && !Recovery.getInstance().getSkipActivities().contains(activity.getClass()) && !RecoveryActivity.class.isInstance(activity)) {
            // 恢复模式下通过反射调用 Recovery 的 registerRecoveryProxy
            if (activity.getIntent().getBooleanExtra("recovery_mode_active", false)) {
                c_2 methodHolder = c_2.c(Recovery.class);
                String methodName = "registerRecoveryProxy";

                if (TextUtils.isEmpty(methodName)) {
                    throw new ReflectException("MethodName can not be empty!");
                }
                Class recoveryClass = (Class) methodHolder.a;

                try {
                    // A null parameter-type array selects the no-argument method, and
                    // setAccessible allows it to be called even if it is private.
                    Class[] paramTypes = null;
                    Method m = recoveryClass.getDeclaredMethod(methodName, paramTypes);
                    m.setAccessible(true);
                    c_2 next = new c_2();
                    next.a = m;
                    methodHolder = next;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    c_2 fallback = new c_2();
                    fallback.a = null;
                    methodHolder = fallback;
                }

                Recovery instance = Recovery.getInstance();
                registerMethod = (Method) methodHolder.a;

                if (registerMethod != null) {
                    // A static method can run with a null receiver.
                    // An instance method with no Recovery instance throws ReflectException.
                    if (instance != null || (registerMethod.getModifiers() & Modifier.STATIC) != 0) {
                        try {
                            // A null argument array calls the method with no arguments. Exceptions
                            // from the call are printed rather than rethrown, so the tracking
                            // below still runs.
                            Object[] args = null;
                            registerMethod.invoke(instance, args);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    } else {
                        throw new ReflectException("Invoker can not be null!");
                    }
                }
            }
            // Scans by identity and skips references whose activity has already been collected.
            CopyOnWriteArrayList list = f_2.a().a;
            int size = list.size();
            boolean exists = false;
            for (int i = 0; i < size; i++) {
                Reference currentRef = (WeakReference) list.get(i);
                if (currentRef != null) {
                    Activity current = (Activity) currentRef.get();
                    if (current != null && activity == current) {
                        exists = true;
                        break;
                    }
                }
            }
            // The task is posted only for activities not yet in the list, and the null checks skip
            // activities without a window or decor view. post queues the task on the view's thread
            // instead of running it inside this callback.
            if (!exists) {
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        decorView.post(new TaskRunnable(activity, 8));
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The iterator walks a snapshot of the copy-on-write list, so removing an entry during the
        // loop does not throw ConcurrentModificationException. Returning after the first match
        // removes at most one entry.
        CopyOnWriteArrayList list = f_2.a().a;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Reference ref = (WeakReference) iterator.next();
            if (ref != null) {
                Activity current = (Activity) ref.get();
                if (current != null && current == activity) {
                    list.remove(ref);
                    return;
                }
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
