/*
 * Wraps the sticker screen layout and exposes its seven required child views as final fields, next
 * to the FrameLayout root. Both inflate overloads inflate the layout and hand its root to bind. A
 * caller can also call bind directly on a view tree it already has. bind resolves every ID before
 * it builds the object, so a binding it returns never holds a null view.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ads.banner.BannerContainerView;

// Binding für die Stickeransicht.
public final class ActivityStickers2Binding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BannerContainerView bannerContainer;

  @NonNull
  public final FrameLayout emptyState;

  @NonNull
  public final RecyclerView packsRecyclerView;

  @NonNull
  public final RecyclerView stickersRecyclerView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup returned a
   * view.
   */
  private ActivityStickers2Binding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull BannerContainerView bannerContainer, @NonNull FrameLayout emptyState,
      @NonNull RecyclerView packsRecyclerView, @NonNull RecyclerView stickersRecyclerView,
      @NonNull TextView textTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.emptyState = emptyState;
    this.packsRecyclerView = packsRecyclerView;
    this.stickersRecyclerView = stickersRecyclerView;
    this.textTitle = textTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout_ attributes on the inflated root have no parent to build
   * LayoutParams from.
   */
  @NonNull
  public static ActivityStickers2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickers2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies LayoutParams here. Attaching is done by hand below,
    // so bind always gets the inflated root and not the parent that inflate returns when attach is
    // true.
    View root = inflater.inflate(R.layout.activity_stickers2, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickers2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching below rootView, so breaking out leaves id
    // naming the first view that was not found. For example, if back is found but bannerContainer
    // is not, the message names the bannerContainer entry.
    missingId: {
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

      id = R.id.emptyState;
      FrameLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.packsRecyclerView;
      RecyclerView packsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (packsRecyclerView == null) {
        break missingId;
      }

      id = R.id.stickersRecyclerView;
      RecyclerView stickersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stickersRecyclerView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a FrameLayout,
      // even after all seven lookups succeed.
      return new ActivityStickers2Binding((FrameLayout) rootView, back, bannerContainer,
          emptyState, packsRecyclerView, stickersRecyclerView, textTitle, title);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
