/*
 * Wraps the layout_color_picker layout: a FrameLayout root that holds a ColorPicker, an SVBar and
 * a confirm ImageButton, the first two from the holocolorpicker library. Each inflate overload
 * builds the tree and hands its root to bind. bind resolves every child by ID, or throws an
 * exception that names the first one it cannot find. The resulting object exposes the views as
 * public final fields.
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
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

public final class LayoutColorPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorPicker colorPicker;

  @NonNull
  public final ImageButton colorPickerConfirm;

  /**
   * This is the same object as rootView, made public under the root's own ID name.
   */
  @NonNull
  public final FrameLayout colorPickerLayout;

  @NonNull
  public final SVBar svbar;

  private LayoutColorPickerBinding(@NonNull FrameLayout rootView, @NonNull ColorPicker colorPicker,
      @NonNull ImageButton colorPickerConfirm, @NonNull FrameLayout colorPickerLayout,
      @NonNull SVBar svbar) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.colorPickerConfirm = colorPickerConfirm;
    this.colorPickerLayout = colorPickerLayout;
    this.svbar = svbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params, because attachToRoot is false.
    // Attaching is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutColorPickerBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run in field order. If both colorPicker and svbar are missing, the exception names
    // colorPicker, because it is reached first.
    missingId: {
      id = R.id.colorPicker;
      ColorPicker colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.colorPickerConfirm;
      ImageButton colorPickerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerConfirm == null) {
        break missingId;
      }

      // The root is not looked up by ID, because findChildViewById searches only descendants. It
      // is taken by a cast instead, which throws ClassCastException for a root that is not a
      // FrameLayout.
      FrameLayout colorPickerLayout = (FrameLayout) rootView;

      id = R.id.svbar;
      SVBar svbar = ViewBindings.findChildViewById(rootView, id);
      if (svbar == null) {
        break missingId;
      }

      return new LayoutColorPickerBinding((FrameLayout) rootView, colorPicker, colorPickerConfirm,
          colorPickerLayout, svbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
