/*
 * Binds a sticker list item whose whole layout is one ImageView, exposed both by getRoot and as
 * stickerImage.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmevik.piclabapp.R;

// Binding für Liste mit den Sticker-Bildern.
public final class AdapterStickerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ImageView stickerImage;

  private AdapterStickerBinding(@NonNull ImageView rootView, @NonNull ImageView stickerImage) {
    this.rootView = rootView;
    this.stickerImage = stickerImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand below, so the ImageView itself, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.adapter_sticker, parent, false);
    // A null parent with attachToParent true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStickerBinding bind(@NonNull View rootView) {
    // Needed because the cast below accepts null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not an ImageView.
    ImageView stickerImage = (ImageView) rootView;

    return new AdapterStickerBinding((ImageView) rootView, stickerImage);
  }
}
