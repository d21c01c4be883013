/*
 * Gives typed access to the text menu in layout_text_menu: a FrameLayout root with six ImageViews,
 * for the three alignments, color, shadow and done. Each inflate overload inflates the layout and
 * passes its root to bind. bind looks up each ImageView by ID and gives up with a
 * NullPointerException naming the first missing one. On success, the root and all six images are
 * available as non-null public fields of the returned binding.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

public final class LayoutTextMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView centerAlignmentButton;

  @NonNull
  public final ImageView colorPickerFontButton;

  @NonNull
  public final ImageView doneButton;

  /**
   * keyboardLayout and rootView point to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout keyboardLayout;

  @NonNull
  public final ImageView leftAlignmentButton;

  @NonNull
  public final ImageView rightAlignmentButton;

  @NonNull
  public final ImageView shadowButton;

  private LayoutTextMenuBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView centerAlignmentButton, @NonNull ImageView colorPickerFontButton,
      @NonNull ImageView doneButton, @NonNull FrameLayout keyboardLayout,
      @NonNull ImageView leftAlignmentButton, @NonNull ImageView rightAlignmentButton,
      @NonNull ImageView shadowButton) {
    this.rootView = rootView;
    this.centerAlignmentButton = centerAlignmentButton;
    this.colorPickerFontButton = colorPickerFontButton;
    this.doneButton = doneButton;
    this.keyboardLayout = keyboardLayout;
    this.leftAlignmentButton = leftAlignmentButton;
    this.rightAlignmentButton = rightAlignmentButton;
    this.shadowButton = shadowButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result has no container and no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate suitable layout params, because attachToRoot is false.
    // Attaching happens in addView, which throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_text_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextMenuBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups follow the order of the fields. A layout lacking both done_button and shadow_button
    // reports done_button, because the error path is entered at the first miss and the later
    // lookups never run.
    missingId: {
      id = R.id.center_alignment_button;
      ImageView centerAlignmentButton = ViewBindings.findChildViewById(rootView, id);
      if (centerAlignmentButton == null) {
        break missingId;
      }

      id = R.id.color_picker_font_button;
      ImageView colorPickerFontButton = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerFontButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      ImageView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The root is taken by a cast rather than an ID lookup, because findChildViewById searches
      // only descendants. A root that is not a FrameLayout throws ClassCastException here, before
      // the remaining three buttons are checked.
      FrameLayout keyboardLayout = (FrameLayout) rootView;

      id = R.id.left_alignment_button;
      ImageView leftAlignmentButton = ViewBindings.findChildViewById(rootView, id);
      if (leftAlignmentButton == null) {
        break missingId;
      }

      id = R.id.right_alignment_button;
      ImageView rightAlignmentButton = ViewBindings.findChildViewById(rootView, id);
      if (rightAlignmentButton == null) {
        break missingId;
      }

      id = R.id.shadow_button;
      ImageView shadowButton = ViewBindings.findChildViewById(rootView, id);
      if (shadowButton == null) {
        break missingId;
      }

      return new LayoutTextMenuBinding((FrameLayout) rootView, centerAlignmentButton,
          colorPickerFontButton, doneButton, keyboardLayout, leftAlignmentButton,
          rightAlignmentButton, shadowButton);
    }
    // id still holds the ID of the lookup that failed, which is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
