/*
 * Binds the promo dialog layout, whose root is a ScrollView, to typed fields for its containers,
 * images, buttons and text views. The inflate overloads build the view from
 * R.layout.mm_marketing_promo_dialog_fragment and always finish in bind. bind looks up each
 * required child in a fixed order, throws at the first one missing, and only then casts the root
 * and hands everything to the private constructor.
 */
package io.torverel.marketing.promo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.torverel.marketing.promo.R;

public final class MmMarketingPromoDialogFragmentBinding implements ViewBinding {
  /**
   * A ScrollView root lets the whole dialog content scroll; bind enforces this type with a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout bottomContentContainer;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout featuresContainer;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final AppCompatTextView legalInfoText;

  @NonNull
  public final AppCompatTextView privacyPolicyText;

  /**
   * The promo button is bound as a FrameLayout, and its text has a separate field,
   * promoButtonText; restoreButton and restoreButtonText are split the same way.
   */
  @NonNull
  public final FrameLayout promoButton;

  @NonNull
  public final AppCompatTextView promoButtonText;

  @NonNull
  public final AppCompatTextView promoPriceText;

  @NonNull
  public final AppCompatTextView promoTitleText;

  @NonNull
  public final FrameLayout restoreButton;

  @NonNull
  public final AppCompatTextView restoreButtonText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView termsAndPrivacyDivider;

  @NonNull
  public final AppCompatTextView termsOfServiceText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The constructor only stores references. It is private, so every instance comes from bind after
   * all views have been found.
   */
  private MmMarketingPromoDialogFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout bottomContentContainer, @NonNull AppCompatImageView closeButton,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout featuresContainer,
      @NonNull AppCompatImageView headerImage, @NonNull AppCompatTextView legalInfoText,
      @NonNull AppCompatTextView privacyPolicyText, @NonNull FrameLayout promoButton,
      @NonNull AppCompatTextView promoButtonText, @NonNull AppCompatTextView promoPriceText,
      @NonNull AppCompatTextView promoTitleText, @NonNull FrameLayout restoreButton,
      @NonNull AppCompatTextView restoreButtonText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView termsAndPrivacyDivider,
      @NonNull AppCompatTextView termsOfServiceText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.bottomContentContainer = bottomContentContainer;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.featuresContainer = featuresContainer;
    this.headerImage = headerImage;
    this.legalInfoText = legalInfoText;
    this.privacyPolicyText = privacyPolicyText;
    this.promoButton = promoButton;
    this.promoButtonText = promoButtonText;
    this.promoPriceText = promoPriceText;
    this.promoTitleText = promoTitleText;
    this.restoreButton = restoreButton;
    this.restoreButtonText = restoreButtonText;
    this.subtitleText = subtitleText;
    this.termsAndPrivacyDivider = termsAndPrivacyDivider;
    this.termsOfServiceText = termsOfServiceText;
    this.titleText = titleText;
  }

  /**
   * The return type is narrowed to ScrollView, so callers can use scrolling methods without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MmMarketingPromoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and no container supplies layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmMarketingPromoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so when attachToParent is true the
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.mm_marketing_promo_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order from bottom_content_container to title_text, searching only views
   * below rootView. For example, if every view up to promo_button_text exists but promo_price_text
   * does not, id is left at R.id.promo_price_text, the remaining seven ids are never searched, and
   * the exception names promo_price_text.
   */
  @NonNull
  public static MmMarketingPromoDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_content_container;
      LinearLayout bottomContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.features_container;
      LinearLayout featuresContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuresContainer == null) {
        break missingId;
      }

      id = R.id.header_image;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.legal_info_text;
      AppCompatTextView legalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (legalInfoText == null) {
        break missingId;
      }

      id = R.id.privacy_policy_text;
      AppCompatTextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.promo_button;
      FrameLayout promoButton = ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }

      id = R.id.promo_button_text;
      AppCompatTextView promoButtonText = ViewBindings.findChildViewById(rootView, id);
      if (promoButtonText == null) {
        break missingId;
      }

      id = R.id.promo_price_text;
      AppCompatTextView promoPriceText = ViewBindings.findChildViewById(rootView, id);
      if (promoPriceText == null) {
        break missingId;
      }

      id = R.id.promo_title_text;
      AppCompatTextView promoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (promoTitleText == null) {
        break missingId;
      }

      id = R.id.restore_button;
      FrameLayout restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.restore_button_text;
      AppCompatTextView restoreButtonText = ViewBindings.findChildViewById(rootView, id);
      if (restoreButtonText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.terms_and_privacy_divider;
      AppCompatTextView termsAndPrivacyDivider = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyDivider == null) {
        break missingId;
      }

      id = R.id.terms_of_service_text;
      AppCompatTextView termsOfServiceText = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after every child was found. A missing view is therefore reported
      // before a wrong root type, and a wrong root type then fails with a ClassCastException.
      return new MmMarketingPromoDialogFragmentBinding((ScrollView) rootView,
          bottomContentContainer, closeButton, contentContainer, featuresContainer, headerImage,
          legalInfoText, privacyPolicyText, promoButton, promoButtonText, promoPriceText,
          promoTitleText, restoreButton, restoreButtonText, subtitleText, termsAndPrivacyDivider,
          termsOfServiceText, titleText);
    }
    // The resource name is put in the message so a layout and binding that have drifted apart can
    // be traced to one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
