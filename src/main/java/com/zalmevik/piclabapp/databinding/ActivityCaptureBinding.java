/*
 * Turns the capture screen's layout into a typed holder for ten views: bars, buttons, a divider,
 * the camera preview surface and a square container. Both inflate overloads build the tree and
 * pass its root to bind. bind looks up nine children by id in a fixed order and stops at the first
 * one that is missing, throwing with that view's resource name. The container field is the root
 * itself, not a looked-up child, so the root must be a RelativeLayout.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ui.SquareLayout;

public final class ActivityCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final ImageView capture;

  /**
   * The same object as rootView, exposed publicly because getRoot is the only other way to reach
   * it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final SurfaceView preview;

  @NonNull
  public final SquareLayout squareLayout;

  @NonNull
  public final ImageView switchCameraButton;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Private, so instances come only from bind once every required view has been found.
   */
  private ActivityCaptureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout bottomBar, @NonNull ImageView capture,
      @NonNull RelativeLayout container, @NonNull View divider, @NonNull ImageView flashButton,
      @NonNull SurfaceView preview, @NonNull SquareLayout squareLayout,
      @NonNull ImageView switchCameraButton, @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.back = back;
    this.bottomBar = bottomBar;
    this.capture = capture;
    this.container = container;
    this.divider = divider;
    this.flashButton = flashButton;
    this.preview = preview;
    this.squareLayout = squareLayout;
    this.switchCameraButton = switchCameraButton;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the parent only supplies layout params; the view is added
    // below by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before the lookup, so a break leaves id pointing at the view that was not
   * found; the order of the steps decides which id is reported when several are missing.
   */
  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.capture;
      ImageView capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      // The container is taken from the root, not searched for, so it has no null check and does
      // not change id; a missing id reported after this line can never be the container.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.preview;
      SurfaceView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.square_layout;
      SquareLayout squareLayout = ViewBindings.findChildViewById(rootView, id);
      if (squareLayout == null) {
        break missingId;
      }

      id = R.id.switch_camera_button;
      ImageView switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; rootView is passed twice, as the root and
      // again as container.
      return new ActivityCaptureBinding((RelativeLayout) rootView, back, bottomBar, capture,
          container, divider, flashButton, preview, squareLayout, switchCameraButton, topBar);
    }
    // Turns the numeric id into its resource name, so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
