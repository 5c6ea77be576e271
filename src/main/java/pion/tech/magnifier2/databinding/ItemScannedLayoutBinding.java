/*
 * Gives typed access to the item_scanned_layout views: the root row, a more button, a thumbnail
 * and an OCR text view. Both inflate overloads create the root without attaching it, add it to the
 * parent on request, then hand it to bind. bind resolves the three children in a fixed order and
 * throws a NullPointerException naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pion.tech.magnifier2.R;

public final class ItemScannedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adViewHolder;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView imvThumbnail;

  @NonNull
  public final TextView txvOcr;

  private ItemScannedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adViewHolder, @NonNull ImageView btnMore,
      @NonNull ImageView imvThumbnail, @NonNull TextView txvOcr) {
    this.rootView = rootView;
    this.adViewHolder = adViewHolder;
    this.btnMore = btnMore;
    this.imvThumbnail = imvThumbnail;
    this.txvOcr = txvOcr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScannedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScannedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. With attachToParent true it must be
    // non-null, because the view is added to it directly.
    View root = inflater.inflate(R.layout.item_scanned_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScannedLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // adViewHolder is the root row itself, cast without a lookup, so it is never reported
      // missing and is the same object getRoot returns.
      LinearLayout adViewHolder = (LinearLayout) rootView;

      // id is updated before each search, so breaking out leaves it holding the id that failed.
      // For example, if imvThumbnail is absent, the message names imvThumbnail even though btnMore
      // was found.
      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.imvThumbnail;
      ImageView imvThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imvThumbnail == null) {
        break missingId;
      }

      id = R.id.txvOcr;
      TextView txvOcr = ViewBindings.findChildViewById(rootView, id);
      if (txvOcr == null) {
        break missingId;
      }

      return new ItemScannedLayoutBinding((LinearLayout) rootView, adViewHolder, btnMore,
          imvThumbnail, txvOcr);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
