package pion.tech.magnifier2

import android.content.ComponentName
import androidx.room.MultiInstanceInvalidationService
import org.robolectric.Shadows.shadowOf

/**
 * The application under Robolectric: Robolectric binds services without starting them, so Room's
 * multi-instance invalidation service is declared unbindable here, as if it were absent.
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        shadowOf(this).declareComponentUnbindable(ComponentName(this, MultiInstanceInvalidationService::class.java))
        super.onCreate()
    }
}
