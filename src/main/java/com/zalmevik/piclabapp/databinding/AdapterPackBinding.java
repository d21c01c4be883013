/*
 * Binds a pack list item whose FrameLayout root also serves as the background field. It has three
 * required children: download and image as ImageViews, and selected as a plain View. bind casts
 * the root first, then looks up the children in order and throws with the name of the first
 * missing one. The inflate overloads feed their inflated root into bind.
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

// Binding für Liste mit den Paketen.
public final class AdapterPackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; there is no separate background child.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView image;

  /**
   * Typed as View, so a view of any widget type with this ID satisfies the lookup.
   */
  @NonNull
  public final View selected;

  private AdapterPackBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull ImageView download, @NonNull ImageView image, @NonNull View selected) {
    this.rootView = rootView;
    this.background = background;
    this.download = download;
    this.image = image;
    this.selected = selected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards, so bind gets this FrameLayout and not the parent.
    View root = inflater.inflate(R.layout.adapter_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when all the children exist.
      FrameLayout background = (FrameLayout) rootView;

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.selected;
      View selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      return new AdapterPackBinding((FrameLayout) rootView, background, download, image, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
