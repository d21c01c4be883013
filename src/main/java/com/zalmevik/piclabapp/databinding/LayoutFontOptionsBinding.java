/*
 * Binds the font options panel from layout_font_options. The panel has a FrameLayout root whose
 * descendants include a ListView, a SeekBar with a TextView, a RelativeLayout and two ImageViews.
 * Each inflate overload produces the view tree and passes its root to bind, which looks up each
 * child by ID in order. The first absent child ends the lookup with a NullPointerException that
 * names it. Otherwise a binding is constructed that exposes every view, and the root itself, as
 * non-null public fields.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

public final class LayoutFontOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backFontButton;

  @NonNull
  public final TextView fillTextView;

  @NonNull
  public final SeekBar fontFillSeekBar;

  /**
   * Same object as rootView, exposed under the root's ID name.
   */
  @NonNull
  public final FrameLayout fontLayout;

  @NonNull
  public final RelativeLayout fontLayoutTopBar;

  @NonNull
  public final ListView fontListView;

  @NonNull
  public final ImageView utf8Button;

  private LayoutFontOptionsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backFontButton, @NonNull TextView fillTextView,
      @NonNull SeekBar fontFillSeekBar, @NonNull FrameLayout fontLayout,
      @NonNull RelativeLayout fontLayoutTopBar, @NonNull ListView fontListView,
      @NonNull ImageView utf8Button) {
    this.rootView = rootView;
    this.backFontButton = backFontButton;
    this.fillTextView = fillTextView;
    this.fontFillSeekBar = fontFillSeekBar;
    this.fontLayout = fontLayout;
    this.fontLayoutTopBar = fontLayoutTopBar;
    this.fontListView = fontListView;
    this.utf8Button = utf8Button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFontOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFontOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is left to addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_font_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFontOptionsBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // The search covers only rootView's descendants, in the order written. If font_list_view and
    // utf8Button are both missing, font_list_view is reported, because it is checked first.
    missingId: {
      id = R.id.back_font_button;
      ImageView backFontButton = ViewBindings.findChildViewById(rootView, id);
      if (backFontButton == null) {
        break missingId;
      }

      id = R.id.fill_text_view;
      TextView fillTextView = ViewBindings.findChildViewById(rootView, id);
      if (fillTextView == null) {
        break missingId;
      }

      id = R.id.font_fill_seek_bar;
      SeekBar fontFillSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fontFillSeekBar == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which skips the view it is given, so it is
      // cast directly. A root that is not a FrameLayout fails here with ClassCastException before
      // font_layout_top_bar is looked up.
      FrameLayout fontLayout = (FrameLayout) rootView;

      id = R.id.font_layout_top_bar;
      RelativeLayout fontLayoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (fontLayoutTopBar == null) {
        break missingId;
      }

      id = R.id.font_list_view;
      ListView fontListView = ViewBindings.findChildViewById(rootView, id);
      if (fontListView == null) {
        break missingId;
      }

      id = R.id.utf8Button;
      ImageView utf8Button = ViewBindings.findChildViewById(rootView, id);
      if (utf8Button == null) {
        break missingId;
      }

      return new LayoutFontOptionsBinding((FrameLayout) rootView, backFontButton, fillTextView,
          fontFillSeekBar, fontLayout, fontLayoutTopBar, fontListView, utf8Button);
    }
    // Reached only through a break, when id holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
