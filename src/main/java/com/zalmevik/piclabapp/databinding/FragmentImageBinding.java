/*
 * Wraps the fragment_image layout, holding a FastImageProcessingView and an ImageView under a
 * FrameLayout root. The inflate overloads build the tree and pass it to bind, which returns a
 * binding only if both children are found. Otherwise it throws a NullPointerException naming the
 * missing id.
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

import project.android.imageprocessing.FastImageProcessingView;

public final class FragmentImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The class comes from the project.android.imageprocessing library; bind assigns it through the
   * generic findChildViewById, so the view with this id must really be of that type.
   */
  @NonNull
  public final FastImageProcessingView image;

  @NonNull
  public final ImageView imageView;

  private FragmentImageBinding(@NonNull FrameLayout rootView,
      @NonNull FastImageProcessingView image, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.image = image;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds the tree detached; the parent, if given, only supplies layout params, and addView
    // below must have a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      FastImageProcessingView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentImageBinding((FrameLayout) rootView, image, imageView);
    }
    // id still holds whichever of the two lookups failed. image is checked first, so it is
    // reported if both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
