/*
 * Wraps an inflated fragment_setting layout and keeps direct references to fifteen of its views: a
 * back ImageView, eleven LinearLayout rows whose ids begin with btn, a title TextView, the toolbar
 * and a version TextView. Both inflate overloads funnel into bind, which resolves each id once in
 * a fixed order and hands the results to the private constructor. Code that uses the screen reads
 * these fields. A renamed or deleted id in the layout therefore surfaces as an exception from
 * bind, not as a null field later.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pion.tech.magnifier2.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAdvertise;

  /**
   * Unlike the other btn fields, which are LinearLayouts, this one is an ImageView.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnDeveloper;

  @NonNull
  public final LinearLayout btnEmailFeedback;

  @NonNull
  public final LinearLayout btnIapSetting;

  @NonNull
  public final LinearLayout btnLanguage;

  @NonNull
  public final LinearLayout btnOpenInspector;

  @NonNull
  public final LinearLayout btnPermission;

  @NonNull
  public final LinearLayout btnPolicy;

  @NonNull
  public final LinearLayout btnResetGDPR;

  @NonNull
  public final LinearLayout btnResetIap;

  @NonNull
  public final LinearLayout btnTelegram;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txvVersion;

  /**
   * Only bind calls this, once all fifteen lookups have succeeded. The argument order must match
   * the call in bind, because most parameters share the LinearLayout type and a swap would still
   * compile.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAdvertise, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnDeveloper, @NonNull LinearLayout btnEmailFeedback,
      @NonNull LinearLayout btnIapSetting, @NonNull LinearLayout btnLanguage,
      @NonNull LinearLayout btnOpenInspector, @NonNull LinearLayout btnPermission,
      @NonNull LinearLayout btnPolicy, @NonNull LinearLayout btnResetGDPR,
      @NonNull LinearLayout btnResetIap, @NonNull LinearLayout btnTelegram,
      @NonNull TextView textView, @NonNull ConstraintLayout toolbar, @NonNull TextView txvVersion) {
    this.rootView = rootView;
    this.btnAdvertise = btnAdvertise;
    this.btnBack = btnBack;
    this.btnDeveloper = btnDeveloper;
    this.btnEmailFeedback = btnEmailFeedback;
    this.btnIapSetting = btnIapSetting;
    this.btnLanguage = btnLanguage;
    this.btnOpenInspector = btnOpenInspector;
    this.btnPermission = btnPermission;
    this.btnPolicy = btnPolicy;
    this.btnResetGDPR = btnResetGDPR;
    this.btnResetIap = btnResetIap;
    this.btnTelegram = btnTelegram;
    this.textView = textView;
    this.toolbar = toolbar;
    this.txvVersion = txvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, if any, only shapes layout params. Attaching
    // is done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached, so attaching never
    // changes which views are found.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run in the order of the fields, so when several ids are missing only the first is
      // reported; for example, a layout lacking both btnPolicy and txvVersion fails naming
      // btnPolicy.
      id = R.id.btnAdvertise;
      LinearLayout btnAdvertise = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvertise == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDeveloper;
      LinearLayout btnDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (btnDeveloper == null) {
        break missingId;
      }

      id = R.id.btnEmailFeedback;
      LinearLayout btnEmailFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailFeedback == null) {
        break missingId;
      }

      id = R.id.btnIapSetting;
      LinearLayout btnIapSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnIapSetting == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      LinearLayout btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnOpenInspector;
      LinearLayout btnOpenInspector = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenInspector == null) {
        break missingId;
      }

      id = R.id.btnPermission;
      LinearLayout btnPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.btnPolicy;
      LinearLayout btnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.btnResetGDPR;
      LinearLayout btnResetGDPR = ViewBindings.findChildViewById(rootView, id);
      if (btnResetGDPR == null) {
        break missingId;
      }

      id = R.id.btnResetIap;
      LinearLayout btnResetIap = ViewBindings.findChildViewById(rootView, id);
      if (btnResetIap == null) {
        break missingId;
      }

      id = R.id.btnTelegram;
      LinearLayout btnTelegram = ViewBindings.findChildViewById(rootView, id);
      if (btnTelegram == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txvVersion;
      TextView txvVersion = ViewBindings.findChildViewById(rootView, id);
      if (txvVersion == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException before
      // the binding exists.
      return new FragmentSettingBinding((ConstraintLayout) rootView, btnAdvertise, btnBack,
          btnDeveloper, btnEmailFeedback, btnIapSetting, btnLanguage, btnOpenInspector,
          btnPermission, btnPolicy, btnResetGDPR, btnResetIap, btnTelegram, textView, toolbar,
          txvVersion);
    }
    // getResourceName converts the numeric id left by the failed step into package:type/name text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, which keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
