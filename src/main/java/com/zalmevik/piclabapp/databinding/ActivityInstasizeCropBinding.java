/*
 * Wraps the activity_instasize_crop layout in an object that exposes fifteen of its views as typed
 * final fields. The inflate overloads build the layout and pass its root to bind. bind looks up
 * each view by ID in a fixed order. It either returns a fully populated binding or throws an
 * exception naming the first ID it could not find.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ads.banner.BannerContainerView;
import com.zalmevik.piclabapp.ui.FlexibleImageView;

import it.sephiroth.android.library.widget.HListView;

/**
 * Adding a view here takes three matching changes: a field, a constructor parameter and a lookup
 * in bind. The arguments of the constructor call in bind must stay in the same order as the
 * parameters.
 */
public final class ActivityInstasizeCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addBorderButton;

  @NonNull
  public final HListView backgroundList;

  @NonNull
  public final LinearLayout backgroundListLayout;

  @NonNull
  public final BannerContainerView bannerContainer;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout crop11;

  @NonNull
  public final LinearLayout crop34;

  @NonNull
  public final LinearLayout crop43;

  @NonNull
  public final LinearLayout crop45;

  @NonNull
  public final LinearLayout crop54;

  @NonNull
  public final LinearLayout cropListLayout;

  @NonNull
  public final Button cropSizeButton;

  @NonNull
  public final LinearLayout cropSizeList;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final FlexibleImageView imageView;

  /**
   * Many parameters share the type LinearLayout (crop11 through crop54, cropListLayout,
   * cropSizeList and others), so swapping two arguments in the call from bind still compiles and
   * silently binds the wrong views.
   */
  private ActivityInstasizeCropBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addBorderButton, @NonNull HListView backgroundList,
      @NonNull LinearLayout backgroundListLayout, @NonNull BannerContainerView bannerContainer,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout crop11,
      @NonNull LinearLayout crop34, @NonNull LinearLayout crop43, @NonNull LinearLayout crop45,
      @NonNull LinearLayout crop54, @NonNull LinearLayout cropListLayout,
      @NonNull Button cropSizeButton, @NonNull LinearLayout cropSizeList,
      @NonNull FrameLayout imageLayout, @NonNull FlexibleImageView imageView) {
    this.rootView = rootView;
    this.addBorderButton = addBorderButton;
    this.backgroundList = backgroundList;
    this.backgroundListLayout = backgroundListLayout;
    this.bannerContainer = bannerContainer;
    this.bottomLayout = bottomLayout;
    this.crop11 = crop11;
    this.crop34 = crop34;
    this.crop43 = crop43;
    this.crop45 = crop45;
    this.crop54 = crop54;
    this.cropListLayout = cropListLayout;
    this.cropSizeButton = cropSizeButton;
    this.cropSizeList = cropSizeList;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstasizeCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstasizeCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching, when asked for, is done separately below so that
    // bind receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_instasize_crop, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstasizeCropBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and lands on the error path, with id still set
    // to the ID whose lookup just failed.
    missingId: {
      id = R.id.add_border_button;
      Button addBorderButton = ViewBindings.findChildViewById(rootView, id);
      if (addBorderButton == null) {
        break missingId;
      }

      id = R.id.backgroundList;
      // findChildViewById returns a generic type, so the cast to HListView is checked at this
      // assignment; a layout element of another class with this ID would throw ClassCastException
      // here, not return null.
      HListView backgroundList = ViewBindings.findChildViewById(rootView, id);
      if (backgroundList == null) {
        break missingId;
      }

      id = R.id.background_list_layout;
      LinearLayout backgroundListLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundListLayout == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      BannerContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.crop_1_1;
      // The five crop lookups differ only in the ID assigned above each one, so the field each
      // view lands in depends on pairing the right ID with the right variable.
      LinearLayout crop11 = ViewBindings.findChildViewById(rootView, id);
      if (crop11 == null) {
        break missingId;
      }

      id = R.id.crop_3_4;
      LinearLayout crop34 = ViewBindings.findChildViewById(rootView, id);
      if (crop34 == null) {
        break missingId;
      }

      id = R.id.crop_4_3;
      LinearLayout crop43 = ViewBindings.findChildViewById(rootView, id);
      if (crop43 == null) {
        break missingId;
      }

      id = R.id.crop_4_5;
      LinearLayout crop45 = ViewBindings.findChildViewById(rootView, id);
      if (crop45 == null) {
        break missingId;
      }

      id = R.id.crop_5_4;
      LinearLayout crop54 = ViewBindings.findChildViewById(rootView, id);
      if (crop54 == null) {
        break missingId;
      }

      id = R.id.crop_list_layout;
      LinearLayout cropListLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropListLayout == null) {
        break missingId;
      }

      id = R.id.crop_size_button;
      Button cropSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (cropSizeButton == null) {
        break missingId;
      }

      id = R.id.crop_size_list;
      LinearLayout cropSizeList = ViewBindings.findChildViewById(rootView, id);
      if (cropSizeList == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      FlexibleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only now, after all fifteen lookups succeed; a root of another type
      // throws ClassCastException instead of the missing-view message.
      return new ActivityInstasizeCropBinding((RelativeLayout) rootView, addBorderButton,
          backgroundList, backgroundListLayout, bannerContainer, bottomLayout, crop11, crop34,
          crop43, crop45, crop54, cropListLayout, cropSizeButton, cropSizeList, imageLayout,
          imageView);
    }
    // Reached only by a break; for example, if crop_3_4 is absent, id is R.id.crop_3_4 and the
    // later crop_4_3 to imageView lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
