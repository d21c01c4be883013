/*
 * Binds one subscription option row: it looks up a container, a radio button and five text views
 * inside an inflated layout and keeps them as final fields. A caller either passes an already
 * inflated view to bind, or calls inflate, which adds the layout to a parent and then binds that
 * parent. bind checks the views in a fixed order and builds an instance only when all seven are
 * found; otherwise it throws a NullPointerException that names the first missing id. Instances
 * never change after construction.
 */
package com.torverel.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverel.billing.R;

public final class MmBillingSubscriptionOptionViewBinding implements ViewBinding {
  /**
   * The view handed to bind. After inflate this is the parent container, not a view created by the
   * binding.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout mainContentContainer;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final AppCompatTextView textBadge;

  @NonNull
  public final AppCompatTextView textCrossedOutPrice;

  @NonNull
  public final AppCompatTextView textOriginalPrice;

  @NonNull
  public final AppCompatTextView textPrice;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MmBillingSubscriptionOptionViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout mainContentContainer, @NonNull AppCompatRadioButton radioButton,
      @NonNull AppCompatTextView textBadge, @NonNull AppCompatTextView textCrossedOutPrice,
      @NonNull AppCompatTextView textOriginalPrice, @NonNull AppCompatTextView textPrice,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.mainContentContainer = mainContentContainer;
    this.radioButton = radioButton;
    this.textBadge = textBadge;
    this.textCrossedOutPrice = textCrossedOutPrice;
    this.textOriginalPrice = textOriginalPrice;
    this.textPrice = textPrice;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MmBillingSubscriptionOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated but not enforced, so the check is written out; without it the
    // failure would surface later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so parent becomes the tree that
    // bind searches and the root this binding returns.
    inflater.inflate(R.layout.mm_billing_subscription_option_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MmBillingSubscriptionOptionViewBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each lookup leaves the labeled block at the first view it cannot find, so later views are
    // never looked up. For example, if text_badge is absent, the error names text_badge even when
    // text_price is absent too.
    missingId: {
      id = R.id.main_content_container;
      // findChildViewById searches the children of rootView and returns null when no view has the
      // id. The result is cast to the declared type, so a view with the right id but a different
      // class fails with a ClassCastException instead.
      ConstraintLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.radio_button;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.text_badge;
      AppCompatTextView textBadge = ViewBindings.findChildViewById(rootView, id);
      if (textBadge == null) {
        break missingId;
      }

      id = R.id.text_crossed_out_price;
      AppCompatTextView textCrossedOutPrice = ViewBindings.findChildViewById(rootView, id);
      if (textCrossedOutPrice == null) {
        break missingId;
      }

      id = R.id.text_original_price;
      AppCompatTextView textOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOriginalPrice == null) {
        break missingId;
      }

      id = R.id.text_price;
      AppCompatTextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new MmBillingSubscriptionOptionViewBinding(rootView, mainContentContainer,
          radioButton, textBadge, textCrossedOutPrice, textOriginalPrice, textPrice, textTitle);
    }
    // Reached only through a break. getResourceName gives the full name, such as
    // package:id/text_title, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
