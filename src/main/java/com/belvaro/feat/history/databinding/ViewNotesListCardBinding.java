/*
 * Binds the notes list card layout: its LinearLayoutCompat root plus a content text view and a
 * date text view. inflate builds the tree and passes it to bind, which looks up both ids in order
 * and either builds the instance or throws. The fields are final and set once, so a binding stays
 * tied to the tree it was built from.
 */
package com.belvaro.feat.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.history.R;

public final class ViewNotesListCardBinding implements ViewBinding {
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
    // Passes a null parent and false, so the card comes back detached and gets no layout params
    // derived from a parent. The caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotesListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_notes_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotesListCardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in `id`.
    int id;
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

      // The cast requires the bound tree's root to be a LinearLayoutCompat. A root of any other
      // type fails here with a ClassCastException.
      return new ViewNotesListCardBinding((LinearLayoutCompat) rootView, noteContentTextView,
          noteDateTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
