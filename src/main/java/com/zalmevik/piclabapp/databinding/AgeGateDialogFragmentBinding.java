/*
 * Maps the age_gate_dialog_fragment layout, under a LinearLayout root, to fields for its continue
 * text, birth-date picker and the two policy texts. inflate creates the views and defers to bind.
 * bind checks the four IDs in a fixed order and constructs the binding only when all are found;
 * otherwise it throws, naming the first absent ID.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

public final class AgeGateDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonContinue;

  @NonNull
  public final DatePicker pickerBirthDate;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView termsOfService;

  private AgeGateDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonContinue, @NonNull DatePicker pickerBirthDate,
      @NonNull TextView privacyPolicy, @NonNull TextView termsOfService) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.pickerBirthDate = pickerBirthDate;
    this.privacyPolicy = privacyPolicy;
    this.termsOfService = termsOfService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgeGateDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so layout attributes on the root that need a
    // parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgeGateDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.age_gate_dialog_fragment, parent, false);
    if (attachToParent) {
      // Adding after inflation, rather than letting inflate attach, keeps inflate's return value
      // as the inflated root instead of the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgeGateDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // The order of the four checks decides which ID is reported. If pickerBirthDate and
    // termsOfService are both missing, the exception names pickerBirthDate and the later lookups
    // never run.
    missingId: {
      id = R.id.buttonContinue;
      TextView buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.pickerBirthDate;
      DatePicker pickerBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (pickerBirthDate == null) {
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

      // Casting fails with ClassCastException if the layout's root is not a LinearLayout.
      return new AgeGateDialogFragmentBinding((LinearLayout) rootView, buttonContinue,
          pickerBirthDate, privacyPolicy, termsOfService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
