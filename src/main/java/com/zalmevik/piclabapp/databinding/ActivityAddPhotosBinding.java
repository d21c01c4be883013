/*
 * Turns the add-photos layout into a typed holder for its root and four child views, so callers
 * can use fields instead of looking views up by id. Both inflate overloads build the view tree and
 * pass the root to bind. bind finds each required child in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. The root is cast to RelativeLayout, so
 * the layout's top-level view must be one.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ads.banner.BannerContainerView;
import com.zalmevik.piclabapp.ui.CollageView;

public final class ActivityAddPhotosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adjustThickness;

  @NonNull
  public final BannerContainerView bannerContainer;

  @NonNull
  public final CollageView collageView;

  @NonNull
  public final SeekBar marginSeekBar;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ActivityAddPhotosBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adjustThickness, @NonNull BannerContainerView bannerContainer,
      @NonNull CollageView collageView, @NonNull SeekBar marginSeekBar) {
    this.rootView = rootView;
    this.adjustThickness = adjustThickness;
    this.bannerContainer = bannerContainer;
    this.collageView = collageView;
    this.marginSeekBar = marginSeekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent can still supply layout params, then adds
    // the view by hand; when attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_add_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so when the block is left early, id still holds the view
   * that was missing.
   */
  @NonNull
  public static ActivityAddPhotosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adjustThickness;
      LinearLayout adjustThickness = ViewBindings.findChildViewById(rootView, id);
      if (adjustThickness == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      BannerContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.collage_view;
      CollageView collageView = ViewBindings.findChildViewById(rootView, id);
      if (collageView == null) {
        break missingId;
      }

      id = R.id.margin_seek_bar;
      SeekBar marginSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (marginSeekBar == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, so every field of the new binding is
      // filled.
      return new ActivityAddPhotosBinding((RelativeLayout) rootView, adjustThickness,
          bannerContainer, collageView, marginSeekBar);
    }
    // Turns the numeric id into its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
