/*
 * Wraps the frame_menu_1 layout: a TableLayout root with two TableRow entries and two text views.
 * The inflate overloads build the tree and pass it to bind, which checks the four children in a
 * fixed order. It returns a binding only when all four exist, and otherwise throws a
 * NullPointerException with the first missing id's resource name.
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

public final class FrameMenu1Binding implements ViewBinding {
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

  /**
   * Both rows share the type TableRow and both texts share TextView, so swapped arguments in bind
   * would compile unnoticed. Keep the order consistent.
   */
  private FrameMenu1Binding(@NonNull TableLayout rootView, @NonNull TableRow menuButton1,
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
  public static FrameMenu1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied against a container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameMenu1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the TableLayout root itself; attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.frame_menu_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameMenu1Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      // The layout ids use snake_case with numeric suffixes, such as menu_button_1, and map to
      // camelCase fields such as menuButton1.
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

      // The root is cast only after all four children are found, and the cast throws
      // ClassCastException if it is not a TableLayout.
      return new FrameMenu1Binding((TableLayout) rootView, menuButton1, menuButton2, menuText1,
          menuText2);
    }
    // Example: with both texts missing, menu_text_1 is reported, because it is looked up before
    // menu_text_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
