/*
 * Holds typed references to the views of the activity_crosspromo layout so callers can use them
 * without looking up IDs themselves. Either inflate method builds the view tree and hands its root
 * to bind. bind looks up each required child by ID and, only if every one is found, passes them to
 * the private constructor. If any ID is missing, bind throws and names the first one it could not
 * find. The resulting object just holds the references and returns the root RelativeLayout from
 * getRoot.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ads.banner.BannerContainerView;

public final class ActivityCrosspromoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView app1;

  @NonNull
  public final ImageView app2;

  @NonNull
  public final ImageView app3;

  @NonNull
  public final ImageView app4;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BannerContainerView bannerContainer;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final TextView followUs;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final ImageView playBadge;

  @NonNull
  public final LinearLayout social;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout topbar;

  private ActivityCrosspromoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView app1,
      @NonNull ImageView app2, @NonNull ImageView app3, @NonNull ImageView app4,
      @NonNull ImageView back, @NonNull BannerContainerView bannerContainer,
      @NonNull ImageView facebook, @NonNull TextView followUs, @NonNull ImageView instagram,
      @NonNull LinearLayout line1, @NonNull LinearLayout line2, @NonNull ImageView playBadge,
      @NonNull LinearLayout social, @NonNull TextView title, @NonNull FrameLayout topbar) {
    this.rootView = rootView;
    this.app1 = app1;
    this.app2 = app2;
    this.app3 = app3;
    this.app4 = app4;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.facebook = facebook;
    this.followUs = followUs;
    this.instagram = instagram;
    this.line1 = line1;
    this.line2 = line2;
    this.playBadge = playBadge;
    this.social = social;
    this.title = title;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached view tree with no parent; the caller is expected to attach getRoot()
   * wherever it needs it.
   */
  @NonNull
  public static ActivityCrosspromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrosspromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; parent, when given, only supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_crosspromo, parent, false);
    // When attachToParent is true, parent must be non-null, or addView here throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrosspromoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the ID about to be searched for, so a break out of this
    // labeled block leaves id pointing at the first view that was not found.
    missingId: {
      id = R.id.app1;
      ImageView app1 = ViewBindings.findChildViewById(rootView, id);
      if (app1 == null) {
        break missingId;
      }

      id = R.id.app2;
      ImageView app2 = ViewBindings.findChildViewById(rootView, id);
      if (app2 == null) {
        break missingId;
      }

      id = R.id.app3;
      ImageView app3 = ViewBindings.findChildViewById(rootView, id);
      if (app3 == null) {
        break missingId;
      }

      id = R.id.app4;
      ImageView app4 = ViewBindings.findChildViewById(rootView, id);
      if (app4 == null) {
        break missingId;
      }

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

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.followUs;
      TextView followUs = ViewBindings.findChildViewById(rootView, id);
      if (followUs == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.play_badge;
      ImageView playBadge = ViewBindings.findChildViewById(rootView, id);
      if (playBadge == null) {
        break missingId;
      }

      id = R.id.social;
      LinearLayout social = ViewBindings.findChildViewById(rootView, id);
      if (social == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      FrameLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityCrosspromoBinding((RelativeLayout) rootView, app1, app2, app3, app4, back,
          bannerContainer, facebook, followUs, instagram, line1, line2, playBadge, social, title,
          topbar);
    }
    // getResourceName turns the numeric ID into its resource name, so the error reports a readable
    // view ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
