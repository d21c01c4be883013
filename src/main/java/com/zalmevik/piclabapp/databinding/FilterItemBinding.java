/*
 * Gives typed access to the filter_item layout: filter image, lock image, name text and the top
 * FrameLayout, all under a RelativeLayout root. inflate produces the views and calls bind, which
 * finds the four children by ID in order. bind stops and throws at the first one missing, and it
 * also works on a view inflated elsewhere from this layout.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

public final class FilterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final ImageView filterLock;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final FrameLayout topLayout;

  /**
   * Only bind calls this, so each argument comes from a successful lookup and none is null.
   */
  private FilterItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView filterImage,
      @NonNull ImageView filterLock, @NonNull TextView filterName,
      @NonNull FrameLayout topLayout) {
    this.rootView = rootView;
    this.filterImage = filterImage;
    this.filterLock = filterLock;
    this.filterName = filterName;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the
    // binding's root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.filterImage;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.filterLock;
      ImageView filterLock = ViewBindings.findChildViewById(rootView, id);
      if (filterLock == null) {
        break missingId;
      }

      id = R.id.filterName;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      // top_layout is the last check, so it is reported only when the first three views are
      // present.
      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; the found views are passed in lookup
      // order.
      return new FilterItemBinding((RelativeLayout) rootView, filterImage, filterLock, filterName,
          topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
