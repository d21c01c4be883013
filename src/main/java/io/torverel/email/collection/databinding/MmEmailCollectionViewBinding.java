/*
 * Binds a layout that is inflated straight into a container supplied by the caller, so that
 * container becomes the binding root. inflate adds the layout's views to the parent and then calls
 * bind. bind looks up every required child by id in a fixed order and throws at the first one that
 * is absent. On success the private constructor stores each view, and the public final fields give
 * callers direct access to the buttons, email input, error text, opt-in checkbox, feature rows and
 * spacers.
 */
package io.torverel.email.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.torverel.email.collection.R;

public final class MmEmailCollectionViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppCompatTextView doNotShowAgainButton;

  @NonNull
  public final ConstraintLayout emailContainer;

  /**
   * The field is typed as an autocomplete text field, so besides free text it can take a
   * suggestion adapter.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView emailEditText;

  @NonNull
  public final AppCompatTextView emailError;

  @NonNull
  public final AppCompatImageView feature1Icon;

  @NonNull
  public final AppCompatTextView feature1Title;

  @NonNull
  public final AppCompatImageView feature2Icon;

  @NonNull
  public final AppCompatTextView feature2Title;

  @NonNull
  public final LinearLayout featuresContainer;

  @NonNull
  public final AppCompatImageView headerArch;

  @NonNull
  public final AppCompatImageView mainImage;

  @NonNull
  public final AppCompatCheckBox optInCheckbox;

  @NonNull
  public final AppCompatTextView skipButton;

  /**
   * Spacers are looked up like every other view, so removing any Space from the layout makes bind
   * throw.
   */
  @NonNull
  public final Space spacerEmailContainerOptIn;

  @NonNull
  public final Space spacerFeatures1And2;

  @NonNull
  public final Space spacerFeaturesEmailContainer;

  @NonNull
  public final Space spacerMainImageTitle;

  @NonNull
  public final Space spacerTitleFeatures;

  /**
   * submitButton and submitButton2 are separate views under separate ids, and bind succeeds only
   * if both exist.
   */
  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final AppCompatTextView submitButton2;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The constructor only stores references and does no lookups. It is private, so bind is its only
   * caller, and bind has already checked every argument for null.
   */
  private MmEmailCollectionViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView closeButton, @NonNull FrameLayout contentContainer,
      @NonNull AppCompatTextView doNotShowAgainButton,
      @NonNull ConstraintLayout emailContainer,
      @NonNull AppCompatAutoCompleteTextView emailEditText,
      @NonNull AppCompatTextView emailError, @NonNull AppCompatImageView feature1Icon,
      @NonNull AppCompatTextView feature1Title, @NonNull AppCompatImageView feature2Icon,
      @NonNull AppCompatTextView feature2Title, @NonNull LinearLayout featuresContainer,
      @NonNull AppCompatImageView headerArch, @NonNull AppCompatImageView mainImage,
      @NonNull AppCompatCheckBox optInCheckbox, @NonNull AppCompatTextView skipButton,
      @NonNull Space spacerEmailContainerOptIn, @NonNull Space spacerFeatures1And2,
      @NonNull Space spacerFeaturesEmailContainer, @NonNull Space spacerMainImageTitle,
      @NonNull Space spacerTitleFeatures, @NonNull AppCompatTextView submitButton,
      @NonNull AppCompatTextView submitButton2, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.doNotShowAgainButton = doNotShowAgainButton;
    this.emailContainer = emailContainer;
    this.emailEditText = emailEditText;
    this.emailError = emailError;
    this.feature1Icon = feature1Icon;
    this.feature1Title = feature1Title;
    this.feature2Icon = feature2Icon;
    this.feature2Title = feature2Title;
    this.featuresContainer = featuresContainer;
    this.headerArch = headerArch;
    this.mainImage = mainImage;
    this.optInCheckbox = optInCheckbox;
    this.skipButton = skipButton;
    this.spacerEmailContainerOptIn = spacerEmailContainerOptIn;
    this.spacerFeatures1And2 = spacerFeatures1And2;
    this.spacerFeaturesEmailContainer = spacerFeaturesEmailContainer;
    this.spacerMainImageTitle = spacerMainImageTitle;
    this.spacerTitleFeatures = spacerTitleFeatures;
    this.submitButton = submitButton;
    this.submitButton2 = submitButton2;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Returns the container passed to inflate, or the view given to bind. It is typed as a plain
   * View because this layout does not fix the root's class.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout is inflated into it. The explicit check makes a null
   * parent fail here, with the message "parent", before the inflater is ever called.
   */
  @NonNull
  public static MmEmailCollectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the views to parent. The returned
    // view is not needed, because bind searches parent itself.
    inflater.inflate(R.layout.mm_email_collection_view, parent);
    return bind(parent);
  }

  /**
   * ViewBindings.findChildViewById searches rootView's children and their descendants, not
   * rootView itself, and it returns null if rootView is not a ViewGroup. In that case the very
   * first lookup, close_button, fails. The checks run in field order from close_button to title.
   * For example, if close_button and content_container are found but do_not_show_again_button is
   * not, id stays at R.id.do_not_show_again_button, the later ids are never searched, and the
   * exception names that resource.
   */
  @NonNull
  public static MmEmailCollectionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.do_not_show_again_button;
      AppCompatTextView doNotShowAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowAgainButton == null) {
        break missingId;
      }

      id = R.id.email_container;
      ConstraintLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      AppCompatAutoCompleteTextView emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_error;
      AppCompatTextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.feature_1_icon;
      AppCompatImageView feature1Icon = ViewBindings.findChildViewById(rootView, id);
      if (feature1Icon == null) {
        break missingId;
      }

      id = R.id.feature_1_title;
      AppCompatTextView feature1Title = ViewBindings.findChildViewById(rootView, id);
      if (feature1Title == null) {
        break missingId;
      }

      id = R.id.feature_2_icon;
      AppCompatImageView feature2Icon = ViewBindings.findChildViewById(rootView, id);
      if (feature2Icon == null) {
        break missingId;
      }

      id = R.id.feature_2_title;
      AppCompatTextView feature2Title = ViewBindings.findChildViewById(rootView, id);
      if (feature2Title == null) {
        break missingId;
      }

      id = R.id.features_container;
      LinearLayout featuresContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuresContainer == null) {
        break missingId;
      }

      id = R.id.header_arch;
      AppCompatImageView headerArch = ViewBindings.findChildViewById(rootView, id);
      if (headerArch == null) {
        break missingId;
      }

      id = R.id.main_image;
      AppCompatImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.opt_in_checkbox;
      AppCompatCheckBox optInCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (optInCheckbox == null) {
        break missingId;
      }

      id = R.id.skip_button;
      AppCompatTextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.spacer_email_container_opt_in;
      Space spacerEmailContainerOptIn = ViewBindings.findChildViewById(rootView, id);
      if (spacerEmailContainerOptIn == null) {
        break missingId;
      }

      id = R.id.spacer_features_1_and_2;
      Space spacerFeatures1And2 = ViewBindings.findChildViewById(rootView, id);
      if (spacerFeatures1And2 == null) {
        break missingId;
      }

      id = R.id.spacer_features_email_container;
      Space spacerFeaturesEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (spacerFeaturesEmailContainer == null) {
        break missingId;
      }

      id = R.id.spacer_main_image_title;
      Space spacerMainImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (spacerMainImageTitle == null) {
        break missingId;
      }

      id = R.id.spacer_title_features;
      Space spacerTitleFeatures = ViewBindings.findChildViewById(rootView, id);
      if (spacerTitleFeatures == null) {
        break missingId;
      }

      id = R.id.submit_button;
      AppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_button2;
      AppCompatTextView submitButton2 = ViewBindings.findChildViewById(rootView, id);
      if (submitButton2 == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when every lookup returned non-null, so each @NonNull field holds a
      // real view.
      return new MmEmailCollectionViewBinding(rootView, closeButton, contentContainer,
          doNotShowAgainButton, emailContainer, emailEditText, emailError, feature1Icon,
          feature1Title, feature2Icon, feature2Title, featuresContainer, headerArch, mainImage,
          optInCheckbox, skipButton, spacerEmailContainerOptIn, spacerFeatures1And2,
          spacerFeaturesEmailContainer, spacerMainImageTitle, spacerTitleFeatures, submitButton,
          submitButton2, subtitle, title);
    }
    // The numeric id is turned into its resource name so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
