/*
 * Binds the list_item_font layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up the lock image and the name text under a RelativeLayout root and returns
 * them together in one object. Callers then read the views through this object rather than looking
 * them up again.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

public final class ListItemFontBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fontLock;

  @NonNull
  public final TextView fontName;

  private ListItemFontBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fontLock,
      @NonNull TextView fontName) {
    this.rootView = rootView;
    this.fontLock = fontLock;
    this.fontName = fontName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater even when not attaching, so the root can take layout params
   * from it. Attaching happens here through addView, so attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static ListItemFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFontBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first view not found, checking font_lock before font_name.
    missingId: {
      id = R.id.font_lock;
      ImageView fontLock = ViewBindings.findChildViewById(rootView, id);
      if (fontLock == null) {
        break missingId;
      }

      id = R.id.font_name;
      TextView fontName = ViewBindings.findChildViewById(rootView, id);
      if (fontName == null) {
        break missingId;
      }

      // Reached only when both views were found. The cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new ListItemFontBinding((RelativeLayout) rootView, fontLock, fontName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
