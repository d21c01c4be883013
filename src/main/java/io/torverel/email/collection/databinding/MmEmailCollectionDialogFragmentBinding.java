/*
 * Wraps a layout whose root view is itself an MM_EmailCollectionView, so the private root and the
 * public emailCollectionView field always refer to the same object. Both inflate overloads build
 * the view from R.layout.mm_email_collection_dialog_fragment and pass it to bind, which checks it
 * and casts it.
 */
package io.torverel.email.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.torverel.email.collection.R;
import io.torverel.email.collection.ui.MM_EmailCollectionView;

public final class MmEmailCollectionDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final MM_EmailCollectionView rootView;

  @NonNull
  public final MM_EmailCollectionView emailCollectionView;

  private MmEmailCollectionDialogFragmentBinding(@NonNull MM_EmailCollectionView rootView,
      @NonNull MM_EmailCollectionView emailCollectionView) {
    this.rootView = rootView;
    this.emailCollectionView = emailCollectionView;
  }

  @Override
  @NonNull
  public MM_EmailCollectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static MmEmailCollectionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmEmailCollectionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so when attachToParent is true the
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.mm_email_collection_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmEmailCollectionDialogFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with a ClassCastException; there is no child lookup
    // because the root is the only view exposed.
    MM_EmailCollectionView emailCollectionView = (MM_EmailCollectionView) rootView;

    return new MmEmailCollectionDialogFragmentBinding((MM_EmailCollectionView) rootView,
        emailCollectionView);
  }
}
