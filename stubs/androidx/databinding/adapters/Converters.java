package androidx.databinding.adapters;

import android.content.res.ColorStateList;

/** Stand-in for the class of androidx.databinding:databinding-adapters (not served here). */
public class Converters {
    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
