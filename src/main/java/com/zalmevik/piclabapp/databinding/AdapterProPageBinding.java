/*
 * Binds one page of the pro view: a FrameLayout root, also exposed as page, that holds a required
 * ImageView named pageImage. bind casts the root, looks up pageImage below it, and throws with the
 * ID's resource name if the image is absent.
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

// Binding für eine Seite der Pro-Ansicht.
public final class AdapterProPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout page;

  @NonNull
  public final ImageView pageImage;

  private AdapterProPageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout page,
      @NonNull ImageView pageImage) {
    this.rootView = rootView;
    this.page = page;
    this.pageImage = pageImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterProPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterProPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand, so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.adapter_pro_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterProPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a FrameLayout fails with ClassCastException
      // before the pageImage lookup.
      FrameLayout page = (FrameLayout) rootView;

      id = R.id.pageImage;
      ImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      return new AdapterProPageBinding((FrameLayout) rootView, page, pageImage);
    }
    // Only pageImage can reach this line, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
