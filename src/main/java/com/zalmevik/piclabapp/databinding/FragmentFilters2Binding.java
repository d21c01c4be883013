/*
 * Binds the fragment_filters2 layout, whose root is the app's SlidingRelativeLayout, to seven
 * children: apply and back images, a filters FrameLayout, two RecyclerViews, a SeekBar and a
 * title. inflate builds the view tree and passes its root to bind. bind resolves the children by
 * ID in a fixed order and returns a binding only if all seven are there, so code using the fields
 * needs no null checks.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ui.SlidingRelativeLayout;

public final class FragmentFilters2Binding implements ViewBinding {
  @NonNull
  private final SlidingRelativeLayout rootView;

  @NonNull
  public final ImageView apply;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout filtersLayout;

  @NonNull
  public final RecyclerView recyclerFilters;

  @NonNull
  public final RecyclerView recyclerPacks;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView title;

  private FragmentFilters2Binding(@NonNull SlidingRelativeLayout rootView, @NonNull ImageView apply,
      @NonNull ImageView back, @NonNull FrameLayout filtersLayout,
      @NonNull RecyclerView recyclerFilters, @NonNull RecyclerView recyclerPacks,
      @NonNull SeekBar seekBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.apply = apply;
    this.back = back;
    this.filtersLayout = filtersLayout;
    this.recyclerFilters = recyclerFilters;
    this.recyclerPacks = recyclerPacks;
    this.seekBar = seekBar;
    this.title = title;
  }

  @Override
  @NonNull
  public SlidingRelativeLayout getRoot() {
    // Returns the root typed as SlidingRelativeLayout, so callers can use its own methods without
    // a cast.
    return rootView;
  }

  @NonNull
  public static FragmentFilters2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilters2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation here does not attach, so bind gets the layout root. When attachToParent is true
    // the root is added to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_filters2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilters2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.apply;
      ImageView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.filtersLayout;
      FrameLayout filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }

      // recyclerFilters and recyclerPacks are separate IDs looked up one after another, so a
      // layout with only one of them fails at the other.
      id = R.id.recyclerFilters;
      RecyclerView recyclerFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilters == null) {
        break missingId;
      }

      id = R.id.recyclerPacks;
      RecyclerView recyclerPacks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPacks == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a SlidingRelativeLayout. A different
      // root throws ClassCastException even when every child was found.
      return new FragmentFilters2Binding((SlidingRelativeLayout) rootView, apply, back,
          filtersLayout, recyclerFilters, recyclerPacks, seekBar, title);
    }
    // If seekBar is the first missing ID, the message ends with its resource name in
    // package:type/entry form, ending in id/seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
