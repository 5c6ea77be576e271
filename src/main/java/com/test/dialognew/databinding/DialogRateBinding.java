/*
 * Holds typed references to the views of the dialog_rate layout, so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the inflate methods or pass
 * an existing root to bind. Both paths end in bind, which finds each required child by ID and
 * builds the instance through the private constructor. The fields are final and are set once, so a
 * binding always refers to the tree it was built from. Lookup stops at the first absent view and
 * throws with that view's ID, so a partial binding is never returned.
 */
package com.test.dialognew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.test.dialognew.R;

public final class DialogRateBinding implements ViewBinding {
  /**
   * Root of the bound tree, and the view getRoot hands back; bind casts the view it receives to
   * ConstraintLayout to fill this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRate;

  @NonNull
  public final TextView imThbest;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final FrameLayout ivImageContainer;

  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivStar4;

  @NonNull
  public final ImageView ivStar5;

  @NonNull
  public final ImageView ivWave1;

  @NonNull
  public final ImageView ivWave2;

  @NonNull
  public final ImageView ivWave3;

  @NonNull
  public final ImageView ivWave4;

  @NonNull
  public final ImageView ivWave5;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout layoutRate;

  @NonNull
  public final LinearLayout layoutText;

  @NonNull
  public final TextView tvContents;

  private DialogRateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRate,
      @NonNull TextView imThbest, @NonNull ImageView img, @NonNull ImageView ivCancel,
      @NonNull RoundedImageView ivImage, @NonNull FrameLayout ivImageContainer,
      @NonNull ImageView ivStar1, @NonNull ImageView ivStar2, @NonNull ImageView ivStar3,
      @NonNull ImageView ivStar4, @NonNull ImageView ivStar5, @NonNull ImageView ivWave1,
      @NonNull ImageView ivWave2, @NonNull ImageView ivWave3, @NonNull ImageView ivWave4,
      @NonNull ImageView ivWave5, @NonNull ConstraintLayout layout,
      @NonNull LinearLayout layoutRate, @NonNull LinearLayout layoutText,
      @NonNull TextView tvContents) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.imThbest = imThbest;
    this.img = img;
    this.ivCancel = ivCancel;
    this.ivImage = ivImage;
    this.ivImageContainer = ivImageContainer;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.ivWave1 = ivWave1;
    this.ivWave2 = ivWave2;
    this.ivWave3 = ivWave3;
    this.ivWave4 = ivWave4;
    this.ivWave5 = ivWave5;
    this.layout = layout;
    this.layoutRate = layoutRate;
    this.layoutText = layoutText;
    this.tvContents = tvContents;
  }

  /**
   * Returns the top of the inflated or bound layout, which is the view a caller adds to a window
   * or container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the XML root's layout parameters are not resolved against any container,
   * and the caller must place getRoot() itself.
   */
  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root by hand, so the view passed to
   * bind is the layout's own root rather than parent. Parent is still used to build layout
   * parameters, and it must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it holds the ID of the first view not
    // found, and the error message reports that ID.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, and reaching the return
    // means all twenty children were found.
    missingId: {
      id = R.id.btnRate;
      // findChildViewById returns null when no descendant of rootView has the ID; its result is
      // cast to the declared type, so a view of another class under this ID fails with a
      // ClassCastException.
      TextView btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.imThbest;
      TextView imThbest = ViewBindings.findChildViewById(rootView, id);
      if (imThbest == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivImage;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImageContainer;
      FrameLayout ivImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivImageContainer == null) {
        break missingId;
      }

      // The five star views, and the five wave views below, are separate required IDs that are
      // checked one by one, so removing any single one from the layout makes bind throw.
      id = R.id.ivStar1;
      ImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.ivStar2;
      ImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.ivStar3;
      ImageView ivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar3 == null) {
        break missingId;
      }

      id = R.id.ivStar4;
      ImageView ivStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar4 == null) {
        break missingId;
      }

      id = R.id.ivStar5;
      ImageView ivStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar5 == null) {
        break missingId;
      }

      id = R.id.ivWave1;
      ImageView ivWave1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWave1 == null) {
        break missingId;
      }

      id = R.id.ivWave2;
      ImageView ivWave2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWave2 == null) {
        break missingId;
      }

      id = R.id.ivWave3;
      ImageView ivWave3 = ViewBindings.findChildViewById(rootView, id);
      if (ivWave3 == null) {
        break missingId;
      }

      id = R.id.ivWave4;
      ImageView ivWave4 = ViewBindings.findChildViewById(rootView, id);
      if (ivWave4 == null) {
        break missingId;
      }

      id = R.id.ivWave5;
      ImageView ivWave5 = ViewBindings.findChildViewById(rootView, id);
      if (ivWave5 == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutRate;
      LinearLayout layoutRate = ViewBindings.findChildViewById(rootView, id);
      if (layoutRate == null) {
        break missingId;
      }

      id = R.id.layoutText;
      LinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.tvContents;
      TextView tvContents = ViewBindings.findChildViewById(rootView, id);
      if (tvContents == null) {
        break missingId;
      }

      // All lookups succeeded; the cast of rootView to ConstraintLayout fails with a
      // ClassCastException if the layout's root is of another type.
      return new DialogRateBinding((ConstraintLayout) rootView, btnRate, imThbest, img, ivCancel,
          ivImage, ivImageContainer, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, ivWave1, ivWave2,
          ivWave3, ivWave4, ivWave5, layout, layoutRate, layoutText, tvContents);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, in the form
    // package:id/name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
