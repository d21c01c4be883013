/*
 * Wraps the filter_category_item layout: a FrameLayout root holding the category image and two
 * lock images. bind looks up category_image, lock and lockPro in turn and builds the binding only
 * when all three exist. The inflate overloads just create the views and call bind.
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

public final class FilterCategoryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView lockPro;

  private FilterCategoryItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView categoryImage, @NonNull ImageView lock, @NonNull ImageView lockPro) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.lock = lock;
    this.lockPro = lockPro;
  }

  /**
   * Returns the FrameLayout root, narrowing the ViewBinding return type so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the item root itself. Attaching happens only if
    // asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.filter_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCategoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.lockPro;
      ImageView lockPro = ViewBindings.findChildViewById(rootView, id);
      if (lockPro == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views; the cast needs the layout root to be
      // a FrameLayout.
      return new FilterCategoryItemBinding((FrameLayout) rootView, categoryImage, lock, lockPro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from getResourceName, which throws Resources.NotFoundException if id
    // has no resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
