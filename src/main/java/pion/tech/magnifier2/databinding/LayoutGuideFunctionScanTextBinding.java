/*
 * Binds the layout_guide_function_scan_text layout, a ScrollView root holding one required image
 * view. The inflate overloads produce an unattached root, optionally add it to the parent, and
 * always finish in bind. bind finds the image or throws a NullPointerException that names its id.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pion.tech.magnifier2.R;

public final class LayoutGuideFunctionScanTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageView3;

  private LayoutGuideFunctionScanTextBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideFunctionScanTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideFunctionScanTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation through addView, so a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.layout_guide_function_scan_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideFunctionScanTextBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips construction. id has already been set, so the message can name
    // the view.
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a ScrollView throws
      // ClassCastException.
      return new LayoutGuideFunctionScanTextBinding((ScrollView) rootView, imageView3);
    }
    // Converts the numeric id to its resource name, for example the name of imageView3 when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
