/*
 * Wraps the notes list card layout, whose root is a NotesListCardView, and has no child fields.
 * inflate produces the view and bind wraps it after a null check and a cast. The private
 * constructor keeps bind as the single path that creates an instance.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;
import com.belvaro.app.compose.screen.history.subfragment.notes.ui.NotesListCardView;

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
    // Uses no parent, so the card gets no parent layout params and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvNotesListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so this returns the card rather than the parent; addView
    // attaches it afterwards only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.rv_notes_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvNotesListCardBinding bind(@NonNull View rootView) {
    // Checks null explicitly instead of relying on the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a NotesListCardView.
    return new RvNotesListCardBinding((NotesListCardView) rootView);
  }
}
