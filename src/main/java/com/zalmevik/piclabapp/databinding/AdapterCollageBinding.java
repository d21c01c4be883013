/*
 * Binds a layout whose root is itself the CollageView, so there are no child lookups; bind only
 * checks for null and casts.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ui.CollageView;

public final class AdapterCollageBinding implements ViewBinding {
  @NonNull
  private final CollageView rootView;

  /**
   * Same object as rootView, exposed under the name collage.
   */
  @NonNull
  public final CollageView collage;

  private AdapterCollageBinding(@NonNull CollageView rootView, @NonNull CollageView collage) {
    this.rootView = rootView;
    this.collage = collage;
  }

  @Override
  @NonNull
  public CollageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCollageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below, so bind gets the CollageView
    // and not the parent.
    View root = inflater.inflate(R.layout.adapter_collage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCollageBinding bind(@NonNull View rootView) {
    // In Java a cast lets null through unchanged, so this check is what keeps a null root out of
    // the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    CollageView collage = (CollageView) rootView;

    return new AdapterCollageBinding((CollageView) rootView, collage);
  }
}
