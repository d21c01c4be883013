/*
 * Wraps the fragment_image_adjustment layout in typed fields: a sliding root, two button rows, a
 * label, eleven image views, a seek bar and its container. The inflate overloads produce the view
 * tree and hand it to bind, which looks up each required child in a fixed order. A binding is
 * built only when all fifteen lookups succeed. Otherwise the id of the first missing view is
 * turned into its resource name and thrown inside a NullPointerException, so a layout edit that
 * drops or renames an id fails at bind time rather than later at first use.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ui.SlidingRelativeLayout;

public final class FragmentImageAdjustmentBinding implements ViewBinding {
  @NonNull
  private final SlidingRelativeLayout rootView;

  @NonNull
  public final LinearLayout adjustmentButtonsLayout;

  @NonNull
  public final TextView adjustmentLabel;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView blur;

  @NonNull
  public final ImageView brightness;

  @NonNull
  public final ImageView contrast;

  @NonNull
  public final ImageView exposure;

  @NonNull
  public final ImageView flipHorizontal;

  @NonNull
  public final ImageView flipVertical;

  @NonNull
  public final ImageView rotateFlip;

  @NonNull
  public final LinearLayout rotateFlipButtons;

  @NonNull
  public final ImageView rotateLeft;

  @NonNull
  public final ImageView rotateRight;

  @NonNull
  public final ImageView saturation;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout seekbarLayout;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * Eleven of these parameters are ImageView, so a swapped argument in bind's return statement
   * would still compile but would wire the wrong view to a field. Keep the order here and in bind
   * in step.
   */
  private FragmentImageAdjustmentBinding(@NonNull SlidingRelativeLayout rootView,
      @NonNull LinearLayout adjustmentButtonsLayout, @NonNull TextView adjustmentLabel,
      @NonNull ImageView back, @NonNull ImageView blur, @NonNull ImageView brightness,
      @NonNull ImageView contrast, @NonNull ImageView exposure, @NonNull ImageView flipHorizontal,
      @NonNull ImageView flipVertical, @NonNull ImageView rotateFlip,
      @NonNull LinearLayout rotateFlipButtons, @NonNull ImageView rotateLeft,
      @NonNull ImageView rotateRight, @NonNull ImageView saturation, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout seekbarLayout) {
    this.rootView = rootView;
    this.adjustmentButtonsLayout = adjustmentButtonsLayout;
    this.adjustmentLabel = adjustmentLabel;
    this.back = back;
    this.blur = blur;
    this.brightness = brightness;
    this.contrast = contrast;
    this.exposure = exposure;
    this.flipHorizontal = flipHorizontal;
    this.flipVertical = flipVertical;
    this.rotateFlip = rotateFlip;
    this.rotateFlipButtons = rotateFlipButtons;
    this.rotateLeft = rotateLeft;
    this.rotateRight = rotateRight;
    this.saturation = saturation;
    this.seekBar = seekBar;
    this.seekbarLayout = seekbarLayout;
  }

  @Override
  @NonNull
  public SlidingRelativeLayout getRoot() {
    // The covariant return type lets callers use the SlidingRelativeLayout without casting the
    // result of the ViewBinding interface method.
    return rootView;
  }

  @NonNull
  public static FragmentImageAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent is null and attachToParent is false, so the tree is built detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root as the returned view; when attachToParent
    // is true, the manual addView attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_adjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageAdjustmentBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id whose view came back
    // null.
    int id;
    missingId: {
      // Lookups run in this order, which decides which id is reported when several views are
      // missing. For example, if both back and blur are absent, only back is named.
      id = R.id.adjustment_buttons_layout;
      LinearLayout adjustmentButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentButtonsLayout == null) {
        break missingId;
      }

      id = R.id.adjustment_label;
      TextView adjustmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentLabel == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.blur;
      ImageView blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.brightness;
      ImageView brightness = ViewBindings.findChildViewById(rootView, id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.contrast;
      ImageView contrast = ViewBindings.findChildViewById(rootView, id);
      if (contrast == null) {
        break missingId;
      }

      id = R.id.exposure;
      ImageView exposure = ViewBindings.findChildViewById(rootView, id);
      if (exposure == null) {
        break missingId;
      }

      id = R.id.flip_horizontal;
      ImageView flipHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (flipHorizontal == null) {
        break missingId;
      }

      id = R.id.flip_vertical;
      ImageView flipVertical = ViewBindings.findChildViewById(rootView, id);
      if (flipVertical == null) {
        break missingId;
      }

      id = R.id.rotate_flip;
      ImageView rotateFlip = ViewBindings.findChildViewById(rootView, id);
      if (rotateFlip == null) {
        break missingId;
      }

      id = R.id.rotate_flip_buttons;
      LinearLayout rotateFlipButtons = ViewBindings.findChildViewById(rootView, id);
      if (rotateFlipButtons == null) {
        break missingId;
      }

      id = R.id.rotate_left;
      ImageView rotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeft == null) {
        break missingId;
      }

      id = R.id.rotate_right;
      ImageView rotateRight = ViewBindings.findChildViewById(rootView, id);
      if (rotateRight == null) {
        break missingId;
      }

      id = R.id.saturation;
      ImageView saturation = ViewBindings.findChildViewById(rootView, id);
      if (saturation == null) {
        break missingId;
      }

      // The layout ids use snake_case, such as seek_bar and seekbar_layout, and map to the
      // camelCase fields seekBar and seekbarLayout. Renaming an id in the XML means changing it
      // here too.
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekbar_layout;
      RelativeLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      // This cast happens only after all lookups pass; a root of any other type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentImageAdjustmentBinding((SlidingRelativeLayout) rootView,
          adjustmentButtonsLayout, adjustmentLabel, back, blur, brightness, contrast, exposure,
          flipHorizontal, flipVertical, rotateFlip, rotateFlipButtons, rotateLeft, rotateRight,
          saturation, seekBar, seekbarLayout);
    }
    // getResourceName gives the package-qualified name, for example an entry ending in
    // id/rotate_left when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
