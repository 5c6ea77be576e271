/*
 * Binds the layout_guide_function_bigfont layout under a ScrollView root, exposing four image
 * views and three text views. The inflate overloads inflate without attaching, attach by hand when
 * asked and pass the root to bind. bind looks up all seven children one after another and returns
 * a binding only if every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pion.tech.magnifier2.R;

public final class LayoutGuideFunctionBigfontBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imvArrow1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private LayoutGuideFunctionBigfontBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageView, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull ImageView imvArrow1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imvArrow1 = imvArrow1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideFunctionBigfontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideFunctionBigfontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root proper layout parameters without attaching it.
    // Attaching afterwards then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_guide_function_bigfont, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideFunctionBigfontBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first failure, so no later view is searched once
    // one is missing.
    missingId: {
      // Setting id before each search lets the error path report the right view. If imageView1 is
      // absent, id still holds R.id.imageView1 when control breaks out.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imvArrow1;
      ImageView imvArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (imvArrow1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null views. The root cast throws
      // ClassCastException if the layout's root is not a ScrollView.
      return new LayoutGuideFunctionBigfontBinding((ScrollView) rootView, imageView, imageView1,
          imageView2, imvArrow1, textView2, textView3, textView4);
    }
    // getResourceName converts the stored numeric id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
