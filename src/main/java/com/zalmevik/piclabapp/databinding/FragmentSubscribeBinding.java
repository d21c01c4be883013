/*
 * Wraps the fragment_subscribe layout, whose ScrollView root holds an image view, a buy button and
 * three text views. The inflate overloads build the tree and pass it to bind, which looks up each
 * of the five children by id in a fixed order. It returns a binding only when all are found, and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

public final class FragmentSubscribeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button buttonBuy;

  @NonNull
  public final TextView labelPrice;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView termsOfService;

  /**
   * labelPrice, privacyPolicy and termsOfService are all TextView, so swapping them here or in
   * bind's return statement compiles but wires the wrong views.
   */
  private FragmentSubscribeBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull Button buttonBuy, @NonNull TextView labelPrice, @NonNull TextView privacyPolicy,
      @NonNull TextView termsOfService) {
    this.rootView = rootView;
    this.back = back;
    this.buttonBuy = buttonBuy;
    this.labelPrice = labelPrice;
    this.privacyPolicy = privacyPolicy;
    this.termsOfService = termsOfService;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no parent to resolve its XML layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false, so the returned view is the layout root; when attachToParent is
    // true, addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribeBinding bind(@NonNull View rootView) {
    // Set before every lookup, so a break leaves the failing id here for the message.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttonBuy;
      Button buttonBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.labelPrice;
      TextView labelPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelPrice == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.termsOfService;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. A root that is not a ScrollView throws
      // ClassCastException here.
      return new FragmentSubscribeBinding((ScrollView) rootView, back, buttonBuy, labelPrice,
          privacyPolicy, termsOfService);
    }
    // Example: if back exists but buttonBuy does not, id is R.id.buttonBuy and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
