/*
 * Binds a single feature row, a LinearLayout holding one image and two WrapWidthTextView texts.
 * The inflate overloads build it from R.layout.mm_marketing_promo_feature and pass it to bind.
 * bind finds the three children in order, throws naming the first one missing, and then casts the
 * root.
 */
package io.torverel.marketing.promo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.torverel.marketing.promo.R;
import io.torverel.marketing.promo.ui.WrapWidthTextView;

public final class MmMarketingPromoFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Both text fields use WrapWidthTextView, so bind fails with a ClassCastException if the layout
   * declares a different view class under these ids.
   */
  @NonNull
  public final WrapWidthTextView subtitleText;

  @NonNull
  public final WrapWidthTextView titleText;

  private MmMarketingPromoFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull WrapWidthTextView subtitleText,
      @NonNull WrapWidthTextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmMarketingPromoFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmMarketingPromoFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and added afterwards, so when attachToParent is true the
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.mm_marketing_promo_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is image_view, subtitle_text, title_text. If only title_text is missing, the
   * first two are found, id ends at R.id.title_text, and the message names that resource.
   */
  @NonNull
  public static MmMarketingPromoFeatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      WrapWidthTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      WrapWidthTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all three children were found, so a
      // non-LinearLayout root fails here with a ClassCastException.
      return new MmMarketingPromoFeatureBinding((LinearLayout) rootView, imageView, subtitleText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
