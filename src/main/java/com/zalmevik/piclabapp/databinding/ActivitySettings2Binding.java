/*
 * Gives typed access to eighteen views of the activity_settings2 layout, whose root is a
 * FrameLayout. The inflate overloads inflate the layout without attaching, optionally add the root
 * to a parent, and then call bind. bind searches the root for each ID in declaration order. A
 * complete set yields an immutable binding; the first absent ID ends the search with an exception
 * that carries its resource name.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ads.banner.BannerContainerView;

/**
 * All fields are final and assigned once in the constructor, so a binding always refers to the
 * same view objects for its lifetime.
 */
public final class ActivitySettings2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView acknowledgements;

  @NonNull
  public final ImageView app1;

  @NonNull
  public final ImageView app2;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BannerContainerView bannerContainer;

  @NonNull
  public final TextView copyright;

  /**
   * Typed as plain View, so the layout may use any view class for divider3 without breaking bind.
   */
  @NonNull
  public final View divider3;

  @NonNull
  public final TextView emailSupport;

  @NonNull
  public final TextView helpAndFaq;

  @NonNull
  public final FrameLayout mrecContainer;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView privacyCenter;

  @NonNull
  public final LinearLayout promoContainer;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final TextView rateAndReview;

  @NonNull
  public final TextView removeWatermark;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView title;

  /**
   * Parameters are assigned to fields one for one; eleven of them are TextViews, so the argument
   * order in bind's constructor call is the only thing keeping each text view on its own field.
   */
  private ActivitySettings2Binding(@NonNull FrameLayout rootView, @NonNull TextView acknowledgements,
      @NonNull ImageView app1, @NonNull ImageView app2, @NonNull ImageView back,
      @NonNull BannerContainerView bannerContainer, @NonNull TextView copyright,
      @NonNull View divider3, @NonNull TextView emailSupport, @NonNull TextView helpAndFaq,
      @NonNull FrameLayout mrecContainer, @NonNull TextView privacy,
      @NonNull TextView privacyCenter, @NonNull LinearLayout promoContainer,
      @NonNull TextView promoTitle, @NonNull TextView rateAndReview,
      @NonNull TextView removeWatermark, @NonNull TextView terms, @NonNull TextView title) {
    this.rootView = rootView;
    this.acknowledgements = acknowledgements;
    this.app1 = app1;
    this.app2 = app2;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.copyright = copyright;
    this.divider3 = divider3;
    this.emailSupport = emailSupport;
    this.helpAndFaq = helpAndFaq;
    this.mrecContainer = mrecContainer;
    this.privacy = privacy;
    this.privacyCenter = privacyCenter;
    this.promoContainer = promoContainer;
    this.promoTitle = promoTitle;
    this.rateAndReview = rateAndReview;
    this.removeWatermark = removeWatermark;
    this.terms = terms;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettings2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettings2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which is what
    // bind expects; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_settings2, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettings2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its ID in id and breaks on null, so the error path below always
    // knows which ID was missing without extra bookkeeping.
    missingId: {
      id = R.id.acknowledgements;
      TextView acknowledgements = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgements == null) {
        break missingId;
      }

      id = R.id.app1;
      ImageView app1 = ViewBindings.findChildViewById(rootView, id);
      if (app1 == null) {
        break missingId;
      }

      id = R.id.app2;
      ImageView app2 = ViewBindings.findChildViewById(rootView, id);
      if (app2 == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      BannerContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.divider3;
      // Since the variable is a View, this lookup fails only when no child has the ID, never
      // because of the element's class.
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.emailSupport;
      TextView emailSupport = ViewBindings.findChildViewById(rootView, id);
      if (emailSupport == null) {
        break missingId;
      }

      id = R.id.helpAndFaq;
      TextView helpAndFaq = ViewBindings.findChildViewById(rootView, id);
      if (helpAndFaq == null) {
        break missingId;
      }

      id = R.id.mrecContainer;
      FrameLayout mrecContainer = ViewBindings.findChildViewById(rootView, id);
      if (mrecContainer == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.privacyCenter;
      TextView privacyCenter = ViewBindings.findChildViewById(rootView, id);
      if (privacyCenter == null) {
        break missingId;
      }

      id = R.id.promoContainer;
      LinearLayout promoContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoContainer == null) {
        break missingId;
      }

      id = R.id.promoTitle;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.rateAndReview;
      TextView rateAndReview = ViewBindings.findChildViewById(rootView, id);
      if (rateAndReview == null) {
        break missingId;
      }

      id = R.id.removeWatermark;
      TextView removeWatermark = ViewBindings.findChildViewById(rootView, id);
      if (removeWatermark == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to FrameLayout happens after all eighteen lookups, so a root of another type
      // throws ClassCastException here rather than reaching the missing-view message.
      return new ActivitySettings2Binding((FrameLayout) rootView, acknowledgements, app1, app2,
          back, bannerContainer, copyright, divider3, emailSupport, helpAndFaq, mrecContainer,
          privacy, privacyCenter, promoContainer, promoTitle, rateAndReview, removeWatermark, terms,
          title);
    }
    // For example, if mrecContainer is missing, id is R.id.mrecContainer, and the lookups from
    // privacy to title were never attempted, so other absences go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
