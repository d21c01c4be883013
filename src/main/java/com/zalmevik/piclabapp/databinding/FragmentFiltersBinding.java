/*
 * Binds the fragment_filters layout: a SlidingRelativeLayout root with apply and back images, a
 * filter RelativeLayout, category and filter RecyclerViews, a seek bar and a title. Callers either
 * inflate the layout, which ends in bind, or call bind on a root they already have. bind resolves
 * the seven IDs in declaration order and constructs the binding only once all are found. The
 * fields are final and public, set once by the private constructor.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ui.SlidingRelativeLayout;

public final class FragmentFiltersBinding implements ViewBinding {
  @NonNull
  private final SlidingRelativeLayout rootView;

  @NonNull
  public final ImageView apply;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout filterLayout;

  @NonNull
  public final RecyclerView recyclerViewCategories;

  @NonNull
  public final RecyclerView recyclerViewFilters;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView title;

  private FragmentFiltersBinding(@NonNull SlidingRelativeLayout rootView, @NonNull ImageView apply,
      @NonNull ImageView back, @NonNull RelativeLayout filterLayout,
      @NonNull RecyclerView recyclerViewCategories, @NonNull RecyclerView recyclerViewFilters,
      @NonNull SeekBar seekBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.apply = apply;
    this.back = back;
    this.filterLayout = filterLayout;
    this.recyclerViewCategories = recyclerViewCategories;
    this.recyclerViewFilters = recyclerViewFilters;
    this.seekBar = seekBar;
    this.title = title;
  }

  @Override
  @NonNull
  public SlidingRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout attributes resolve against it, but inflate does not
    // attach. The add below runs only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // Each lookup searches only under this root, so IDs such as apply, back and title can also
      // appear in other layouts.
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

      id = R.id.filter_layout;
      RelativeLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_categories;
      RecyclerView recyclerViewCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCategories == null) {
        break missingId;
      }

      id = R.id.recycler_view_filters;
      RecyclerView recyclerViewFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFilters == null) {
        break missingId;
      }

      // seek_bar is an underscore ID mapped to the seekBar field. If it is the first one absent,
      // the title lookup after it never runs.
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentFiltersBinding((SlidingRelativeLayout) rootView, apply, back,
          filterLayout, recyclerViewCategories, recyclerViewFilters, seekBar, title);
    }
    // Any failed lookup lands here with id set to that view's ID, and getResourceName turns it
    // into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
