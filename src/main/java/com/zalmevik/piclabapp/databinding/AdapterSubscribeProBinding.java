/*
 * Turns the adapter_subscribe_pro layout into a typed holder for its back image, pager and
 * subscribe text. Both inflate overloads inflate the layout and hand the root to bind. bind looks
 * up each required child by ID and passes them to the private constructor, and it can also be
 * called alone on a view already inflated from this layout. A missing child stops the lookup and
 * throws instead of returning a partial binding.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalmevik.piclabapp.R;

public final class AdapterSubscribeProBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView subscribeButton;

  /**
   * Only bind calls this, after every lookup succeeded, so all fields stay non-null for the
   * binding's life.
   */
  private AdapterSubscribeProBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ViewPager pager, @NonNull TextView subscribeButton) {
    this.rootView = rootView;
    this.back = back;
    this.pager = pager;
    this.subscribeButton = subscribeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSubscribeProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSubscribeProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params without adding the view.
    // The add is done below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_subscribe_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSubscribeProBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      TextView subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      return new AdapterSubscribeProBinding((LinearLayout) rootView, back, pager, subscribeButton);
    }
    // Reached only by break, with id holding the first missing ID. If pager is absent, the message
    // carries its resource name in package:type/entry form, ending in id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
