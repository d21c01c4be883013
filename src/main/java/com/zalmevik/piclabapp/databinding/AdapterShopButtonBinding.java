/*
 * Binds the shop's button row, a FrameLayout root with no named children, so the binding offers
 * only getRoot.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmevik.piclabapp.R;

// Binding für Button-Zeile im Shop.
public final class AdapterShopButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only bind constructs this, after the null check and the cast.
   */
  private AdapterShopButtonBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterShopButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterShopButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the inflated FrameLayout, not the parent, is passed on to
    // bind.
    View root = inflater.inflate(R.layout.adapter_shop_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterShopButtonBinding bind(@NonNull View rootView) {
    // Explicit because the later cast lets null through unchanged.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a FrameLayout.
    return new AdapterShopButtonBinding((FrameLayout) rootView);
  }
}
