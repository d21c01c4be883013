/*
 * Wraps the fragment_overlays layout in typed fields for two image views, a nested container, a
 * top bar frame, a seek bar and a title. The inflate overloads build the tree and hand it to bind,
 * which looks up each of the six children by id in a fixed order. It returns a binding only when
 * all of them are present. Otherwise it throws a NullPointerException with the resource name of
 * the first missing id.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

public final class FragmentOverlaysBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView confirm;

  /**
   * Unlike the root, this is a child found by the container id, so it is a separate FrameLayout
   * inside the tree.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout maskCategoryLayoutTopBar;

  @NonNull
  public final SeekBar overlaysSeekbar;

  @NonNull
  public final TextView textTitle;

  /**
   * back and confirm are both ImageView, and container and maskCategoryLayoutTopBar are both
   * FrameLayout, so swapped arguments would compile unnoticed. Match the order used in bind.
   */
  private FragmentOverlaysBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ImageView confirm, @NonNull FrameLayout container,
      @NonNull FrameLayout maskCategoryLayoutTopBar, @NonNull SeekBar overlaysSeekbar,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.back = back;
    this.confirm = confirm;
    this.container = container;
    this.maskCategoryLayoutTopBar = maskCategoryLayoutTopBar;
    this.overlaysSeekbar = overlaysSeekbar;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverlaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params cannot be resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the root view is what inflate returns; attaching is left to
    // addView, which throws a NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.fragment_overlays, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverlaysBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves the failing id here for the error message.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      ImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // This is a real child lookup, so a layout whose root itself carries the container id would
      // still fail here.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.mask_category_layout_top_bar;
      FrameLayout maskCategoryLayoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (maskCategoryLayoutTopBar == null) {
        break missingId;
      }

      id = R.id.overlaysSeekbar;
      SeekBar overlaysSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (overlaysSeekbar == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Casting the root happens last, after all six children are confirmed, and throws
      // ClassCastException if it is not a FrameLayout.
      return new FragmentOverlaysBinding((FrameLayout) rootView, back, confirm, container,
          maskCategoryLayoutTopBar, overlaysSeekbar, textTitle);
    }
    // Example: if only textTitle is absent, the first five lookups pass, id ends at
    // R.id.textTitle, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
