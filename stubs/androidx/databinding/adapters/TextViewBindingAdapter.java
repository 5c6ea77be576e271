package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/** Stand-in for the class of androidx.databinding:databinding-adapters (not served here). */
public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        // an unchanged text is not set again, so the cursor and selection stay
        if (text == null ? view.getText().length() == 0 : TextUtils.equals(view.getText(), text)) return;
        view.setText(text);
    }
}
