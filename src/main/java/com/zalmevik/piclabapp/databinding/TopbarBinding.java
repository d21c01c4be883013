/*
 * Binds the topbar layout: back and next images and a title text found under a FrameLayout root.
 * inflate creates the view tree and passes it to bind, which searches for the three children in
 * order and throws with the resource name of the first one missing. The topbar field is the root
 * view itself rather than a looked-up child.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

public final class TopbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout topbar;

  private TopbarBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ImageView next, @NonNull TextView title, @NonNull FrameLayout topbar) {
    this.rootView = rootView;
    this.back = back;
    this.next = next;
    this.title = title;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params while inflating without attaching. Attaching is then done
    // by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarBinding bind(@NonNull View rootView) {
    int id;
    // Search order is back, next, title. id is set before each lookup, so a break leaves it on the
    // first view that came back null.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // topbar is not searched for; it is the root cast to FrameLayout, so topbar and getRoot()
      // return the same object.
      FrameLayout topbar = (FrameLayout) rootView;

      return new TopbarBinding((FrameLayout) rootView, back, next, title, topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
