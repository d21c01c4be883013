/*
 * Binds six views of the activity_share2 layout, rooted in a FrameLayout, into one immutable
 * object. inflate builds the layout and hands the root to bind. bind looks up each view by ID in
 * order and returns the binding only when all six exist; otherwise it throws, naming the first
 * missing ID.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ads.banner.BannerContainerView;

public final class ActivityShare2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BannerContainerView bannerContainer;

  @NonNull
  public final FrameLayout mrecContainer;

  @NonNull
  public final ImageView newImage;

  /**
   * bind only finds this RecyclerView and sets no adapter, so it shows no items until the caller
   * supplies one.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textTitle;

  private ActivityShare2Binding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull BannerContainerView bannerContainer, @NonNull FrameLayout mrecContainer,
      @NonNull ImageView newImage, @NonNull RecyclerView recyclerview,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.mrecContainer = mrecContainer;
    this.newImage = newImage;
    this.recyclerview = recyclerview;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShare2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root is the layout's own top view; attaching, if
    // asked for, follows as a separate step.
    View root = inflater.inflate(R.layout.activity_share2, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShare2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps straight to the error path, skipping any remaining lookups, with id holding
    // the ID that just failed.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      BannerContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.mrecContainer;
      FrameLayout mrecContainer = ViewBindings.findChildViewById(rootView, id);
      if (mrecContainer == null) {
        break missingId;
      }

      id = R.id.newImage;
      ImageView newImage = ViewBindings.findChildViewById(rootView, id);
      if (newImage == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only once all six views are found.
      return new ActivityShare2Binding((FrameLayout) rootView, back, bannerContainer, mrecContainer,
          newImage, recyclerview, textTitle);
    }
    // Example: if newImage is absent, id equals R.id.newImage and the message names that resource;
    // recyclerview and text_title are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
