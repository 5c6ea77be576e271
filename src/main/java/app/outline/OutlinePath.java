/*
 * Static helper that passes a path straight to Outline.setPath, so callers set an outline shape
 * through one call.
 */
package app.outline;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.NonNull;

public abstract class OutlinePath {
    public static void setPath(@NonNull Outline outline, @NonNull Path path) {
        outline.setPath(path);
    }
}
