/*
 * Binds an overlay pack list item: a FrameLayout root with two required ImageViews, the pack image
 * and a pro marker. bind looks both up below the root and builds the binding only if both exist.
 * The inflate overloads inflate the layout and pass its root to bind.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

// Binding für Listendarstellung der Overlay-Pakete.
public final class AdapterOverlayPackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView overlayPackImage;

  @NonNull
  public final ImageView overlayPro;

  /**
   * Reached only from bind, once both children are non-null.
   */
  private AdapterOverlayPackBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView overlayPackImage, @NonNull ImageView overlayPro) {
    this.rootView = rootView;
    this.overlayPackImage = overlayPackImage;
    this.overlayPro = overlayPro;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOverlayPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOverlayPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only provides LayoutParams; root stays the inflated FrameLayout for
    // bind.
    View root = inflater.inflate(R.layout.adapter_overlay_pack, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOverlayPackBinding bind(@NonNull View rootView) {
    int id;
    // overlayPackImage is checked first, so if both views are missing the message names it and not
    // overlayPro.
    missingId: {
      id = R.id.overlayPackImage;
      ImageView overlayPackImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayPackImage == null) {
        break missingId;
      }

      id = R.id.overlayPro;
      ImageView overlayPro = ViewBindings.findChildViewById(rootView, id);
      if (overlayPro == null) {
        break missingId;
      }

      return new AdapterOverlayPackBinding((FrameLayout) rootView, overlayPackImage, overlayPro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
