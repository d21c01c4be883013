/*
 * Binds the subscription tray, which holds two SubscriptionOptionView rows, a call-to-action text,
 * price and recurring-billing texts, and a row of links for restore, terms and privacy. bind finds
 * all twelve child views in a fixed order and returns a binding only when each one exists. If one
 * is missing, the labeled block is left early and a NullPointerException names the missing
 * resource. inflate attaches the tray layout to a given parent and then binds that parent, so the
 * parent serves as the root. The option rows are custom views, so each of them carries its own
 * layout and can be bound separately.
 */
package com.torverel.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverel.billing.R;
import com.torverel.billing.view.SubscriptionOptionView;

public final class MmBillingSubscriptionTrayViewBinding implements ViewBinding {
  /**
   * The view given to bind. When created through inflate it is the caller's parent rather than a
   * new inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView buttonCta;

  @NonNull
  public final LinearLayout containerLinks;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * The two option rows are separate custom views in this layout; the tray binding holds
   * references to them but does not bind their inner views.
   */
  @NonNull
  public final SubscriptionOptionView optionViewFirst;

  @NonNull
  public final SubscriptionOptionView optionViewSecond;

  @NonNull
  public final AppCompatTextView termsAndPrivacyDivider;

  @NonNull
  public final AppCompatTextView textNotNow;

  @NonNull
  public final AppCompatTextView textPriceBelowCta;

  @NonNull
  public final AppCompatTextView textPrivacyPolicy;

  @NonNull
  public final AppCompatTextView textRecurringBilling;

  @NonNull
  public final AppCompatTextView textRestore;

  @NonNull
  public final AppCompatTextView textTermsOfService;

  /**
   * Private; bind is the only caller and passes it twelve children that have already been checked
   * for null.
   */
  private MmBillingSubscriptionTrayViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView buttonCta, @NonNull LinearLayout containerLinks,
      @NonNull ConstraintLayout mainContainer,
      @NonNull SubscriptionOptionView optionViewFirst,
      @NonNull SubscriptionOptionView optionViewSecond,
      @NonNull AppCompatTextView termsAndPrivacyDivider, @NonNull AppCompatTextView textNotNow,
      @NonNull AppCompatTextView textPriceBelowCta,
      @NonNull AppCompatTextView textPrivacyPolicy,
      @NonNull AppCompatTextView textRecurringBilling,
      @NonNull AppCompatTextView textRestore, @NonNull AppCompatTextView textTermsOfService) {
    this.rootView = rootView;
    this.buttonCta = buttonCta;
    this.containerLinks = containerLinks;
    this.mainContainer = mainContainer;
    this.optionViewFirst = optionViewFirst;
    this.optionViewSecond = optionViewSecond;
    this.termsAndPrivacyDivider = termsAndPrivacyDivider;
    this.textNotNow = textNotNow;
    this.textPriceBelowCta = textPriceBelowCta;
    this.textPrivacyPolicy = textPrivacyPolicy;
    this.textRecurringBilling = textRecurringBilling;
    this.textRestore = textRestore;
    this.textTermsOfService = textTermsOfService;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MmBillingSubscriptionTrayViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked when the code runs, so this guards the inflater call
    // and the bind that follows.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no third argument, the inflater attaches the inflated children to parent,
    // which is why bind runs on parent and not on a returned view.
    inflater.inflate(R.layout.mm_billing_subscription_tray_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MmBillingSubscriptionTrayViewBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and the first null leaves the block, so the error reports
    // only the earliest missing view. For example, with both text_restore and
    // text_terms_of_service absent, the message names text_restore.
    missingId: {
      id = R.id.button_cta;
      AppCompatTextView buttonCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonCta == null) {
        break missingId;
      }

      id = R.id.container_links;
      LinearLayout containerLinks = ViewBindings.findChildViewById(rootView, id);
      if (containerLinks == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.option_view_first;
      // The found view is cast to SubscriptionOptionView; if the view with this id is a different
      // class, the assignment throws a ClassCastException instead of reaching the null check.
      SubscriptionOptionView optionViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (optionViewFirst == null) {
        break missingId;
      }

      id = R.id.option_view_second;
      SubscriptionOptionView optionViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (optionViewSecond == null) {
        break missingId;
      }

      id = R.id.terms_and_privacy_divider;
      AppCompatTextView termsAndPrivacyDivider = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyDivider == null) {
        break missingId;
      }

      id = R.id.text_not_now;
      AppCompatTextView textNotNow = ViewBindings.findChildViewById(rootView, id);
      if (textNotNow == null) {
        break missingId;
      }

      id = R.id.text_price_below_cta;
      AppCompatTextView textPriceBelowCta = ViewBindings.findChildViewById(rootView, id);
      if (textPriceBelowCta == null) {
        break missingId;
      }

      id = R.id.text_privacy_policy;
      AppCompatTextView textPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.text_recurring_billing;
      AppCompatTextView textRecurringBilling = ViewBindings.findChildViewById(rootView, id);
      if (textRecurringBilling == null) {
        break missingId;
      }

      id = R.id.text_restore;
      AppCompatTextView textRestore = ViewBindings.findChildViewById(rootView, id);
      if (textRestore == null) {
        break missingId;
      }

      id = R.id.text_terms_of_service;
      AppCompatTextView textTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (textTermsOfService == null) {
        break missingId;
      }

      return new MmBillingSubscriptionTrayViewBinding(rootView, buttonCta, containerLinks,
          mainContainer, optionViewFirst, optionViewSecond, termsAndPrivacyDivider, textNotNow,
          textPriceBelowCta, textPrivacyPolicy, textRecurringBilling, textRestore,
          textTermsOfService);
    }
    // Only reached through a break, when id still holds the failing lookup; getResourceName turns
    // it into a full name such as package:id/button_cta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
