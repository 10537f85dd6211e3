/*
 * Binds the view_notes_list_card layout, a LinearLayoutCompat root with one text view for a note's
 * content and one for its date. inflate creates the root detached, adds it to parent only on
 * request, and passes it to bind, which requires both text views to exist.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewNotesListCardBinding implements ViewBinding {
  /**
   * Set only from bind, after the cast to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView noteContentTextView;

  @NonNull
  public final MaterialTextView noteDateTextView;

  private ViewNotesListCardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView noteContentTextView, @NonNull MaterialTextView noteDateTextView) {
    this.rootView = rootView;
    this.noteContentTextView = noteContentTextView;
    this.noteDateTextView = noteDateTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotesListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotesListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView below, so the returned
    // root stays the layout's own view.
    View root = inflater.inflate(R.layout.view_notes_list_card, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotesListCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run content first, then date; the first null exits with id naming that view for the
    // error message.
    missingId: {
      id = R.id.noteContentTextView;
      MaterialTextView noteContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteContentTextView == null) {
        break missingId;
      }

      id = R.id.noteDateTextView;
      MaterialTextView noteDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteDateTextView == null) {
        break missingId;
      }

      return new ViewNotesListCardBinding((LinearLayoutCompat) rootView, noteContentTextView,
          noteDateTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
