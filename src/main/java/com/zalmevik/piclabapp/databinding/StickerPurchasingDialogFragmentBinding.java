/*
 * Binds the sticker_purchasing_dialog_fragment layout to typed fields: a buy button, three text
 * views and a preview image under a RelativeLayout root. inflate creates the view tree and passes
 * it to bind. bind searches for each child by id in a fixed order and builds the binding only if
 * all five are present. Otherwise it throws with the resource name of the first missing view.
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

public final class StickerPurchasingDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shortDesc;

  @NonNull
  public final ImageView stickerPreview;

  private StickerPurchasingDialogFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buyButton, @NonNull TextView desc, @NonNull TextView name,
      @NonNull TextView shortDesc, @NonNull ImageView stickerPreview) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.desc = desc;
    this.name = name;
    this.shortDesc = shortDesc;
    this.stickerPreview = stickerPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerPurchasingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerPurchasingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater for layout params only; attaching is done afterwards
    // with addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.sticker_purchasing_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerPurchasingDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order buy_button, desc, name, short_desc, sticker_preview. Because id is
    // assigned before each search, a break leaves it holding the first id that returned null.
    missingId: {
      id = R.id.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.short_desc;
      TextView shortDesc = ViewBindings.findChildViewById(rootView, id);
      if (shortDesc == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      ImageView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new StickerPurchasingDialogFragmentBinding((RelativeLayout) rootView, buyButton, desc,
          name, shortDesc, stickerPreview);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
