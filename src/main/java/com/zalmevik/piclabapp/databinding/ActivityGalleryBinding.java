/*
 * Binds the activity_gallery layout's children to typed fields for direct use. inflate builds the
 * view tree and passes its root to bind, which looks up each required child by ID and builds the
 * object only if all are found. The container field is the root FrameLayout itself rather than a
 * looked-up child. A missing child ID makes bind throw a NullPointerException that names it.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ads.banner.BannerContainerView;
import com.zalmevik.piclabapp.gallery.GalleryView;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton albums;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final BannerContainerView bannerContainer;

  @NonNull
  public final ImageButton camera;

  /**
   * Set from the root view itself, so it is the same FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GalleryView galleryView;

  private ActivityGalleryBinding(@NonNull FrameLayout rootView, @NonNull ImageButton albums,
      @NonNull ImageButton back, @NonNull BannerContainerView bannerContainer,
      @NonNull ImageButton camera, @NonNull FrameLayout container,
      @NonNull GalleryView galleryView) {
    this.rootView = rootView;
    this.albums = albums;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.camera = camera;
    this.container = container;
    this.galleryView = galleryView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; when attachToParent is true the parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so breaking out of this block leaves it at the first ID
    // that was not found.
    missingId: {
      id = R.id.albums;
      ImageButton albums = ViewBindings.findChildViewById(rootView, id);
      if (albums == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      BannerContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageButton camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      // Needs no null check since the root is never null here; the cast throws a
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.galleryView;
      GalleryView galleryView = ViewBindings.findChildViewById(rootView, id);
      if (galleryView == null) {
        break missingId;
      }

      return new ActivityGalleryBinding((FrameLayout) rootView, albums, back, bannerContainer,
          camera, container, galleryView);
    }
    // Converts the leftover numeric ID into its resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
