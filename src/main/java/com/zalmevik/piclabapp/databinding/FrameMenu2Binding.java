/*
 * Holds typed references to the two table rows and two text views of the frame_menu_2 layout,
 * whose root must be a TableLayout. Each inflate overload builds the view tree and passes its root
 * to bind. bind looks up every required child by ID and creates the binding only when all four are
 * found. Callers then reach the views through the public fields and getRoot.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;

public final class FrameMenu2Binding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableRow menuButton1;

  @NonNull
  public final TableRow menuButton2;

  @NonNull
  public final TextView menuText1;

  @NonNull
  public final TextView menuText2;

  private FrameMenu2Binding(@NonNull TableLayout rootView, @NonNull TableRow menuButton1,
      @NonNull TableRow menuButton2, @NonNull TextView menuText1, @NonNull TextView menuText2) {
    this.rootView = rootView;
    this.menuButton1 = menuButton1;
    this.menuButton2 = menuButton2;
    this.menuText1 = menuText1;
    this.menuText2 = menuText2;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameMenu2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameMenu2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params that suit
    // the parent's type without adding the view. The addView below does the attaching, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frame_menu_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameMenu2Binding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Each lookup searches only the views below rootView. The first missing view breaks out to the
    // error path with id still holding its ID, so if both menu rows are missing, menu_button_1 is
    // the one reported.
    missingId: {
      id = R.id.menu_button_1;
      TableRow menuButton1 = ViewBindings.findChildViewById(rootView, id);
      if (menuButton1 == null) {
        break missingId;
      }

      id = R.id.menu_button_2;
      TableRow menuButton2 = ViewBindings.findChildViewById(rootView, id);
      if (menuButton2 == null) {
        break missingId;
      }

      id = R.id.menu_text_1;
      TextView menuText1 = ViewBindings.findChildViewById(rootView, id);
      if (menuText1 == null) {
        break missingId;
      }

      id = R.id.menu_text_2;
      TextView menuText2 = ViewBindings.findChildViewById(rootView, id);
      if (menuText2 == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the bound root is not a TableLayout.
      return new FrameMenu2Binding((TableLayout) rootView, menuButton1, menuButton2, menuText1,
          menuText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
