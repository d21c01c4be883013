/*
 * Holds the purchase dialog's LinearLayout root and its four required children: two buttons, a
 * name text and a preview image. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up the children by ID in a fixed order, then either builds the binding or
 * throws, naming the first missing one.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

// Binding für den Kaufdialog eines Filterpakets.
public final class AdPurchasingDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final TextView filterPackName;

  @NonNull
  public final ImageView filterPackPreview;

  @NonNull
  public final Button proButton;

  /**
   * Only bind calls this, after all four views were found.
   */
  private AdPurchasingDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buyButton, @NonNull TextView filterPackName,
      @NonNull ImageView filterPackPreview, @NonNull Button proButton) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.filterPackName = filterPackName;
    this.filterPackPreview = filterPackPreview;
    this.proButton = proButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdPurchasingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdPurchasingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root pointing at the
    // inflated LinearLayout, which bind needs. The parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.ad_purchasing_dialog_fragment, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdPurchasingDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order buy_button, filter_pack_name, filter_pack_preview, pro_button. If
    // both buttons are missing, only buy_button is reported, because the first break ends the
    // search.
    missingId: {
      id = R.id.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.filter_pack_name;
      TextView filterPackName = ViewBindings.findChildViewById(rootView, id);
      if (filterPackName == null) {
        break missingId;
      }

      id = R.id.filter_pack_preview;
      ImageView filterPackPreview = ViewBindings.findChildViewById(rootView, id);
      if (filterPackPreview == null) {
        break missingId;
      }

      id = R.id.pro_button;
      Button proButton = ViewBindings.findChildViewById(rootView, id);
      if (proButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new AdPurchasingDialogFragmentBinding((LinearLayout) rootView, buyButton,
          filterPackName, filterPackPreview, proButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
