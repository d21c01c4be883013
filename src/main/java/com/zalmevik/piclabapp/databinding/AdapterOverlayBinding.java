/*
 * Binds an overlay item layout: a FrameLayout root with three required ImageViews, lock,
 * overlayIcon and selected. Both inflate overloads end in bind. bind finds the three views below
 * the root in that order and, at the first one not found, throws with its resource name instead of
 * building a partial binding.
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

public final class AdapterOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView overlayIcon;

  @NonNull
  public final ImageView selected;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private AdapterOverlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView lock,
      @NonNull ImageView overlayIcon, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.lock = lock;
    this.overlayIcon = overlayIcon;
    this.selected = selected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand below, rather than through the inflater, keeps root as the inflated
    // FrameLayout for bind.
    View root = inflater.inflate(R.layout.adapter_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOverlayBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the ID that failed. For
    // example, if lock and overlayIcon are found but selected is missing, id is left as
    // R.id.selected.
    missingId: {
      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.overlayIcon;
      ImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a FrameLayout; this check only runs
      // after all three lookups succeed.
      return new AdapterOverlayBinding((FrameLayout) rootView, lock, overlayIcon, selected);
    }
    // Turns the numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
