/*
 * Replaces Settings.System.putFloat for tests that opt in through @Config. The value reaches
 * Robolectric's own settings store only while Settings.System.canWrite reports the grant for the
 * app. Otherwise it throws SecurityException, so a test can revoke the app-op midway and see the
 * write refused.
 */
package pion.tech.magnifier2.framework.presentation.fontscale;

import android.content.ContentResolver;
import android.provider.Settings;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/** System settings refusing a write without the write-settings grant, as the platform does. */
@Implements(Settings.System.class)
public class WritesNeedTheGrant extends ShadowSettings.ShadowSystem {
    @Implementation
    protected static boolean putFloat(ContentResolver resolver, String name, float value) {
        if (!Settings.System.canWrite(RuntimeEnvironment.getApplication())) throw new SecurityException("no WRITE_SETTINGS");
        return ShadowSettings.ShadowSystem.putFloat(resolver, name, value);
    }
}
