/*
 * Reacts to ad and dialog lifecycle callbacks, builds a ProductSpec from itself, and implements
 * j(), m() and o() from its other interfaces around its productType string. The three close
 * callbacks share one sequence: dismiss the Dialog held in e_2.a and clear that field. Then, if
 * e_2.b is set, they pass its c, b and d fields to AdManager.proceed as a String, a List and an
 * Activity. No shown method's result depends on kind.
 */
package app.ads2;

import adconfig.AdConfigChecker;

import adevents.AdEventListener;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.emoji2.text.o_2;
import androidx.emoji2.text.v_2;

import app.ads3.AdManager;

import com.facebook.appevents.internal.e_2;
import com.google.common.reflect.x_2;
import com.google.gson.JsonIOException;
import com.google.gson.internal.k_2;

import java.util.List;

import products.ProductSpec;

import util.TagFormatter;

public final class AdDialogHandler implements AdEventListener, o_2, k_2 {
  public final int kind;
  public String productType;

  /**
   * Only this constructor derives productType from a tag. The int-only constructor leaves it null,
   * so build() throws until the public field is assigned.
   */
  public AdDialogHandler(String tag) {
    this.kind = 0;
    this.productType = TagFormatter.format("UnityScar", tag);
  }

  public AdDialogHandler(x_2 source, String productType) {
    this.kind = 1;
    this.productType = productType;
  }

  public AdDialogHandler(int kind) {
    this.kind = kind;
  }

  public AdDialogHandler(String productType, int kind) {
    this.kind = kind;
    this.productType = productType;
  }

  public ProductSpec build() {
    if (this.productType == null) {
      throw new IllegalArgumentException("Product type must be set");
    } else {
      return new ProductSpec(this);
    }
  }

  @Override
  public void onAdClose() {
    // Runs the config check before the dialog cleanup, whereas onDismiss runs it after proceed and
    // onClose does not run it at all.
    AdConfigChecker.check(this.productType);

    Dialog dialog;
    if ((dialog = e_2.a) != null) {
      dialog.dismiss();
    }

    e_2.a = null;

    x_2 pending;

    if ((pending = e_2.b) != null) {
      Activity activity = (Activity) pending.d;
      AdManager.proceed((String) pending.c, (List) pending.b, activity);
    }

  }

  @Override
  public void onAdShow() {

  }

  @Override
  public void onCreate(Bundle bundle) {
    com.bumptech.glide.e_2.n(bundle);
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onDismiss() {
    // Sets the shared dismissed flag before any cleanup, so it is already true when
    // AdManager.proceed runs.
    AdManager.dismissed = true;
    Dialog dialog;
    if ((dialog = e_2.a) != null) {
      dialog.dismiss();
    }

    e_2.a = null;
    x_2 pending;
    if ((pending = e_2.b) != null) {
      AdManager.proceed((String) pending.c, (List) pending.b, (Activity) pending.d);
    }

    AdConfigChecker.check(this.productType);
  }

  @Override
  public void onClose(String message) {
    Dialog dialog;
    if ((dialog = e_2.a) != null) {
      dialog.dismiss();
    }

    e_2.a = null;
    x_2 pending;
    if ((pending = e_2.b) != null) {
      Activity activity = (Activity) pending.d;
      AdManager.proceed((String) pending.c, (List) pending.b, activity);
    }

  }

  @Override
  public Object j() {
    switch (this.kind) {
      case 7:
        throw new JsonIOException(this.productType);
      default:
        throw new JsonIOException(this.productType);
    }
  }

  @Override
  public Object m() {
    return this;
  }

  @Override
  public boolean o(CharSequence text, int start, int end, v_2 rasterizer) {
    // The & operator binds tighter than |, so the update below is (c & 3) | 4. For c = 9 (binary
    // 1001) that gives 1 | 4 = 5, clearing bit 3 and setting bit 2.
    if (TextUtils.equals(text.subSequence(start, end), this.productType)) {
      // Keep the low bits and mark the entry as excluded
      rasterizer.c = rasterizer.c & 3 | 4;
      // Returns false on a match and true otherwise; only a match changes the rasterizer.
      return false;
    } else {
      return true;
    }
  }
}
