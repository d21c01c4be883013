/*
 * Binds the text shadow panel from layout_text_shadow: a TextShadowLayout root holding a Switch,
 * three SeekBars with their TextView labels, a color LinearLayout, a done ImageButton and one more
 * TextView. Each inflate overload inflates the layout and sends its root to bind. bind checks ten
 * children by ID in a fixed order and casts the root partway through. A missing child produces a
 * NullPointerException naming it, and a wrong root type produces a ClassCastException. When every
 * check passes, each view is exposed as a non-null public field.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.edit.ui.TextShadowLayout;

public final class LayoutTextShadowBinding implements ViewBinding {
  @NonNull
  private final TextShadowLayout rootView;

  @NonNull
  public final ImageButton buttonDoneShadow;

  @NonNull
  public final LinearLayout colorsLinearLayout;

  @NonNull
  public final SeekBar distanceSeekbar;

  @NonNull
  public final SeekBar intensitySeekbar;

  @NonNull
  public final SeekBar opacitySeekbar;

  /**
   * shadowLayout is the same TextShadowLayout instance as rootView, made available as a public
   * field.
   */
  @NonNull
  public final TextShadowLayout shadowLayout;

  /**
   * Typed as the platform Switch widget, so a layout that uses another switch class at this ID
   * would fail the assignment from findChildViewById.
   */
  @NonNull
  public final Switch shadowToggle;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textIntensity;

  @NonNull
  public final TextView textOpacity;

  @NonNull
  public final TextView textShadow;

  private LayoutTextShadowBinding(@NonNull TextShadowLayout rootView,
      @NonNull ImageButton buttonDoneShadow, @NonNull LinearLayout colorsLinearLayout,
      @NonNull SeekBar distanceSeekbar, @NonNull SeekBar intensitySeekbar,
      @NonNull SeekBar opacitySeekbar, @NonNull TextShadowLayout shadowLayout,
      @NonNull Switch shadowToggle, @NonNull TextView textDistance, @NonNull TextView textIntensity,
      @NonNull TextView textOpacity, @NonNull TextView textShadow) {
    this.rootView = rootView;
    this.buttonDoneShadow = buttonDoneShadow;
    this.colorsLinearLayout = colorsLinearLayout;
    this.distanceSeekbar = distanceSeekbar;
    this.intensitySeekbar = intensitySeekbar;
    this.opacitySeekbar = opacitySeekbar;
    this.shadowLayout = shadowLayout;
    this.shadowToggle = shadowToggle;
    this.textDistance = textDistance;
    this.textIntensity = textIntensity;
    this.textOpacity = textOpacity;
    this.textShadow = textShadow;
  }

  @Override
  @NonNull
  public TextShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextShadowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is returned detached and without layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes the layout params. The addView below does
    // the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_text_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextShadowBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Children are checked in the order written, and the first failure ends the block. If both
    // distanceSeekbar and text_shadow are missing, only distanceSeekbar is named, because it comes
    // third in the order while text_shadow comes last.
    missingId: {
      id = R.id.buttonDoneShadow;
      ImageButton buttonDoneShadow = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoneShadow == null) {
        break missingId;
      }

      id = R.id.colorsLinearLayout;
      LinearLayout colorsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorsLinearLayout == null) {
        break missingId;
      }

      id = R.id.distanceSeekbar;
      SeekBar distanceSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (distanceSeekbar == null) {
        break missingId;
      }

      id = R.id.intensitySeekbar;
      SeekBar intensitySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (intensitySeekbar == null) {
        break missingId;
      }

      id = R.id.opacitySeekbar;
      SeekBar opacitySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (opacitySeekbar == null) {
        break missingId;
      }

      // This cast sits between the lookups. So a root that is not a TextShadowLayout throws
      // ClassCastException here even when shadowToggle or one of the later labels is also missing,
      // and those missing views are never reported.
      TextShadowLayout shadowLayout = (TextShadowLayout) rootView;

      id = R.id.shadowToggle;
      Switch shadowToggle = ViewBindings.findChildViewById(rootView, id);
      if (shadowToggle == null) {
        break missingId;
      }

      id = R.id.text_distance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.text_intensity;
      TextView textIntensity = ViewBindings.findChildViewById(rootView, id);
      if (textIntensity == null) {
        break missingId;
      }

      id = R.id.text_opacity;
      TextView textOpacity = ViewBindings.findChildViewById(rootView, id);
      if (textOpacity == null) {
        break missingId;
      }

      id = R.id.text_shadow;
      TextView textShadow = ViewBindings.findChildViewById(rootView, id);
      if (textShadow == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter. This second cast cannot fail, because
      // the same cast already succeeded above.
      return new LayoutTextShadowBinding((TextShadowLayout) rootView, buttonDoneShadow,
          colorsLinearLayout, distanceSeekbar, intensitySeekbar, opacitySeekbar, shadowLayout,
          shadowToggle, textDistance, textIntensity, textOpacity, textShadow);
    }
    // Reached only through a break, with id naming the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
