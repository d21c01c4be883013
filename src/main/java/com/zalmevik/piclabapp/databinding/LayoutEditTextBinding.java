/*
 * Gives typed access to the text-editing panel in layout_edit_text: a TextEditLayout root holding
 * three alignment ImageButtons, a shadow button, a color button and a Done Button. Each inflate
 * overload inflates the layout and sends its root through bind. bind fetches each child by ID in a
 * fixed order and stops with a NullPointerException naming the first one it cannot find. A binding
 * is built only from a fully resolved tree, so every public field is non-null once construction
 * succeeds.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.edit.ui.TextEditLayout;

public final class LayoutEditTextBinding implements ViewBinding {
  @NonNull
  private final TextEditLayout rootView;

  @NonNull
  public final ImageButton buttonCenterAlign;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final ImageButton buttonLeftAlign;

  @NonNull
  public final ImageButton buttonRightAlign;

  @NonNull
  public final ImageButton buttonShadow;

  @NonNull
  public final ImageButton textColorPicker;

  /**
   * Refers to the same TextEditLayout instance as rootView, so code may reach the root through
   * either.
   */
  @NonNull
  public final TextEditLayout textEditLayout;

  private LayoutEditTextBinding(@NonNull TextEditLayout rootView,
      @NonNull ImageButton buttonCenterAlign, @NonNull Button buttonDone,
      @NonNull ImageButton buttonLeftAlign, @NonNull ImageButton buttonRightAlign,
      @NonNull ImageButton buttonShadow, @NonNull ImageButton textColorPicker,
      @NonNull TextEditLayout textEditLayout) {
    this.rootView = rootView;
    this.buttonCenterAlign = buttonCenterAlign;
    this.buttonDone = buttonDone;
    this.buttonLeftAlign = buttonLeftAlign;
    this.buttonRightAlign = buttonRightAlign;
    this.buttonShadow = buttonShadow;
    this.textColorPicker = textColorPicker;
    this.textEditLayout = textEditLayout;
  }

  @Override
  @NonNull
  public TextEditLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root has no layout params until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, so the parent only shapes the layout params. The explicit
    // addView below throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.layout_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTextBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // All six children are checked before the root is cast. For example, in a layout that has
    // buttonCenterAlign but lacks buttonDone, the first lookup succeeds and the second fails, so
    // the message names buttonDone.
    missingId: {
      id = R.id.buttonCenterAlign;
      ImageButton buttonCenterAlign = ViewBindings.findChildViewById(rootView, id);
      if (buttonCenterAlign == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.buttonLeftAlign;
      ImageButton buttonLeftAlign = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeftAlign == null) {
        break missingId;
      }

      id = R.id.buttonRightAlign;
      ImageButton buttonRightAlign = ViewBindings.findChildViewById(rootView, id);
      if (buttonRightAlign == null) {
        break missingId;
      }

      id = R.id.buttonShadow;
      ImageButton buttonShadow = ViewBindings.findChildViewById(rootView, id);
      if (buttonShadow == null) {
        break missingId;
      }

      id = R.id.textColorPicker;
      ImageButton textColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (textColorPicker == null) {
        break missingId;
      }

      // Because the cast comes after every lookup, a missing child is reported before a root of
      // the wrong type could raise ClassCastException.
      TextEditLayout textEditLayout = (TextEditLayout) rootView;

      return new LayoutEditTextBinding((TextEditLayout) rootView, buttonCenterAlign, buttonDone,
          buttonLeftAlign, buttonRightAlign, buttonShadow, textColorPicker, textEditLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
