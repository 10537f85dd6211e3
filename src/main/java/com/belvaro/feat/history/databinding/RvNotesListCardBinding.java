/*
 * Wraps rv_notes_list_card, whose root is a NotesListCardView, so the binding holds only that
 * root. inflate creates the view, and bind checks for null and casts without looking up any
 * children.
 */
package com.belvaro.feat.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.feat.history.R;
import com.belvaro.feat.history.subfragment.notes.ui.NotesListCardView;

public final class RvNotesListCardBinding implements ViewBinding {
  @NonNull
  private final NotesListCardView rootView;

  private RvNotesListCardBinding(@NonNull NotesListCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NotesListCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvNotesListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvNotesListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching yields the card as the root, while parent, if given, still
    // provides its layout params.
    View root = inflater.inflate(R.layout.rv_notes_list_card, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvNotesListCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a NotesListCardView.
    return new RvNotesListCardBinding((NotesListCardView) rootView);
  }
}
