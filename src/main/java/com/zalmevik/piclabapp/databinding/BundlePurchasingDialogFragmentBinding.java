/*
 * Binds the bundle_purchasing_dialog_fragment layout: two preview images, two buttons and two
 * texts under a RelativeLayout root. Each inflate overload returns through bind, which resolves
 * the six child IDs one after another and hands them to the private constructor. A caller gets
 * either every view or a NullPointerException. Fields take camel-case forms of the layout's
 * underscore IDs, such as buy_bundle_button becoming buyBundleButton.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

public final class BundlePurchasingDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bundlePreview;

  @NonNull
  public final Button buyBundleButton;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final TextView filterPackName;

  @NonNull
  public final ImageView stickerPreview;

  @NonNull
  public final TextView unlockBundle;

  /**
   * Stores the found views unchanged. The fields are final and public, so callers read them
   * directly rather than through getters.
   */
  private BundlePurchasingDialogFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bundlePreview, @NonNull Button buyBundleButton, @NonNull Button buyButton,
      @NonNull TextView filterPackName, @NonNull ImageView stickerPreview,
      @NonNull TextView unlockBundle) {
    this.rootView = rootView;
    this.bundlePreview = bundlePreview;
    this.buyBundleButton = buyBundleButton;
    this.buyButton = buyButton;
    this.filterPackName = filterPackName;
    this.stickerPreview = stickerPreview;
    this.unlockBundle = unlockBundle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundlePurchasingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundlePurchasingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to inflate, so the value handed to bind is the layout's own root and
    // not the parent.
    View root = inflater.inflate(R.layout.bundle_purchasing_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundlePurchasingDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById is generic, so each assignment casts to the declared type. A view with
      // this ID of another class, such as a TextView where an ImageView is expected, throws
      // ClassCastException rather than breaking out.
      id = R.id.bundle_preview;
      ImageView bundlePreview = ViewBindings.findChildViewById(rootView, id);
      if (bundlePreview == null) {
        break missingId;
      }

      id = R.id.buy_bundle_button;
      Button buyBundleButton = ViewBindings.findChildViewById(rootView, id);
      if (buyBundleButton == null) {
        break missingId;
      }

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

      id = R.id.sticker_preview;
      ImageView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      id = R.id.unlock_bundle;
      TextView unlockBundle = ViewBindings.findChildViewById(rootView, id);
      if (unlockBundle == null) {
        break missingId;
      }

      return new BundlePurchasingDialogFragmentBinding((RelativeLayout) rootView, bundlePreview,
          buyBundleButton, buyButton, filterPackName, stickerPreview, unlockBundle);
    }
    // With buy_button missing, the first two lookups pass, id holds R.id.buy_button, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
