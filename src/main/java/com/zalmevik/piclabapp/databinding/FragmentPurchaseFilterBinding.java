/*
 * Wraps the fragment_purchase_filter layout, which has a cancel image button, two buttons, a
 * filter image, two linear layouts, two frame layouts and a name label under a FrameLayout root.
 * The inflate overloads build the tree and pass it to bind, which resolves all nine children in a
 * fixed order before constructing the binding. If any child is missing, nothing is built and a
 * NullPointerException carries the resource name of the first missing id. Callers therefore get
 * either a fully populated object or an exception, never a partly filled one.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

public final class FragmentPurchaseFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * An ImageButton, distinct from the two plain Button fields, so its id in the layout must belong
   * to an ImageButton.
   */
  @NonNull
  public final ImageButton buttonCancel;

  @NonNull
  public final Button buyFilter;

  @NonNull
  public final Button buyPro;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * layoutOr1 and layoutOr2 share a type, and so do buyFilter and buyPro, and filterLayout and
   * proLayout. Each pair is kept apart only by its id.
   */
  @NonNull
  public final FrameLayout layoutOr1;

  @NonNull
  public final FrameLayout layoutOr2;

  @NonNull
  public final LinearLayout proLayout;

  @NonNull
  public final TextView unlockFilterName;

  /**
   * Private, and only bind calls it. Because several parameters share a type, keep this argument
   * order in step with bind's return statement, since a swap there would compile.
   */
  private FragmentPurchaseFilterBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton buttonCancel, @NonNull Button buyFilter, @NonNull Button buyPro,
      @NonNull ImageView filterImage, @NonNull LinearLayout filterLayout,
      @NonNull FrameLayout layoutOr1, @NonNull FrameLayout layoutOr2,
      @NonNull LinearLayout proLayout, @NonNull TextView unlockFilterName) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buyFilter = buyFilter;
    this.buyPro = buyPro;
    this.filterImage = filterImage;
    this.filterLayout = filterLayout;
    this.layoutOr1 = layoutOr1;
    this.layoutOr2 = layoutOr2;
    this.proLayout = proLayout;
    this.unlockFilterName = unlockFilterName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved; attachToRoot is false, and
    // attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_purchase_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseFilterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent. For example, with
      // both buyPro and proLayout missing, buyPro is named, because it is checked earlier.
      id = R.id.buttonCancel;
      ImageButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buyFilter;
      Button buyFilter = ViewBindings.findChildViewById(rootView, id);
      if (buyFilter == null) {
        break missingId;
      }

      id = R.id.buyPro;
      Button buyPro = ViewBindings.findChildViewById(rootView, id);
      if (buyPro == null) {
        break missingId;
      }

      id = R.id.filterImage;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.layoutOr1;
      FrameLayout layoutOr1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutOr1 == null) {
        break missingId;
      }

      id = R.id.layoutOr2;
      FrameLayout layoutOr2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutOr2 == null) {
        break missingId;
      }

      id = R.id.proLayout;
      LinearLayout proLayout = ViewBindings.findChildViewById(rootView, id);
      if (proLayout == null) {
        break missingId;
      }

      id = R.id.unlockFilterName;
      TextView unlockFilterName = ViewBindings.findChildViewById(rootView, id);
      if (unlockFilterName == null) {
        break missingId;
      }

      // All nine children are non-null at this point. Casting the root throws ClassCastException
      // if it is not a FrameLayout.
      return new FragmentPurchaseFilterBinding((FrameLayout) rootView, buttonCancel, buyFilter,
          buyPro, filterImage, filterLayout, layoutOr1, layoutOr2, proLayout, unlockFilterName);
    }
    // For example, a missing layoutOr2 leaves id at R.id.layoutOr2, and the message ends with its
    // qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
