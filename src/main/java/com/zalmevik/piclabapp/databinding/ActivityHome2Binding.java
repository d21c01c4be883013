/*
 * Holds typed references to the views of the activity_home2 layout, so callers can reach them
 * without their own lookups. Either inflate call builds the layout and hands its root to bind.
 * bind finds eight child views by ID and throws on the first one that is absent. Otherwise it
 * wraps the root and those views in one immutable object, and getRoot returns that same root.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ads.banner.BannerContainerView;
import com.zalmevik.piclabapp.gallery.GalleryView;

public final class ActivityHome2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerContainerView bannerContainer;

  @NonNull
  public final Button collage;

  @NonNull
  public final Button edit;

  @NonNull
  public final GalleryView galleryView;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final Button moreApps;

  @NonNull
  public final Button settings;

  @NonNull
  public final Button shop;

  private ActivityHome2Binding(@NonNull RelativeLayout rootView,
      @NonNull BannerContainerView bannerContainer, @NonNull Button collage, @NonNull Button edit,
      @NonNull GalleryView galleryView, @NonNull LinearLayout menu, @NonNull Button moreApps,
      @NonNull Button settings, @NonNull Button shop) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.collage = collage;
    this.edit = edit;
    this.galleryView = galleryView;
    this.menu = menu;
    this.moreApps = moreApps;
    this.settings = settings;
    this.shop = shop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here; whether the root is added is decided just below by the caller's flag.
    View root = inflater.inflate(R.layout.activity_home2, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHome2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before its null test, so a break leaves id holding the first ID
    // that was not found, and views after it are never searched.
    missingId: {
      id = R.id.bannerContainer;
      BannerContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.collage;
      Button collage = ViewBindings.findChildViewById(rootView, id);
      if (collage == null) {
        break missingId;
      }

      id = R.id.edit;
      Button edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.galleryView;
      GalleryView galleryView = ViewBindings.findChildViewById(rootView, id);
      if (galleryView == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.more_apps;
      Button moreApps = ViewBindings.findChildViewById(rootView, id);
      if (moreApps == null) {
        break missingId;
      }

      id = R.id.settings;
      Button settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.shop;
      Button shop = ViewBindings.findChildViewById(rootView, id);
      if (shop == null) {
        break missingId;
      }

      // The cast runs only after all eight views are found, so a root that is not a RelativeLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new ActivityHome2Binding((RelativeLayout) rootView, bannerContainer, collage, edit,
          galleryView, menu, moreApps, settings, shop);
    }
    // Example: if bannerContainer is found but collage is not, id is R.id.collage here and the
    // message names that resource, even if shop is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
