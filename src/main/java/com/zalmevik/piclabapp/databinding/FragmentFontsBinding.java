/*
 * Wraps the fragment_fonts layout in typed fields so callers can reach its seven views without
 * repeated id lookups. Either inflate overload builds the view tree and passes it to bind; bind
 * can also be called directly on a tree inflated elsewhere. bind resolves every required child
 * before it constructs anything, so a returned binding never holds a null view. Instead it throws
 * a NullPointerException that names the first id it could not find.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

public final class FragmentFontsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView confirm;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView fill;

  @NonNull
  public final ImageButton fontType;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout topbar;

  private FragmentFontsBinding(@NonNull FrameLayout rootView, @NonNull ImageView confirm,
      @NonNull FrameLayout container, @NonNull TextView fill, @NonNull ImageButton fontType,
      @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.container = container;
    this.fill = fill;
    this.fontType = fontType;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters from the XML have no container to
    // be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the addView
    // below does the attaching. That path needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_fonts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontsBinding bind(@NonNull View rootView) {
    // After every lookup, id holds the id that lookup used, so when the block breaks it names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.confirm;
      ImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, even though
      // every earlier lookup succeeded.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.fill;
      TextView fill = ViewBindings.findChildViewById(rootView, id);
      if (fill == null) {
        break missingId;
      }

      id = R.id.fontType;
      ImageButton fontType = ViewBindings.findChildViewById(rootView, id);
      if (fontType == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      return new FragmentFontsBinding((FrameLayout) rootView, confirm, container, fill, fontType,
          recyclerView, seekBar, topbar);
    }
    // Example: if confirm is found but fill is not, the break leaves id at R.id.fill, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
