/*
 * Binds the fragment_history_notes view tree, exposing its ConstraintLayout root, a
 * LinearLayoutCompat and a RecyclerView found by id. Both inflate overloads inflate the layout and
 * pass it to bind. Bind checks the two ids in order and throws a NullPointerException naming the
 * first missing one.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvaro.app.R;

public final class FragmentHistoryNotesBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind needs the layout's top view to be a ConstraintLayout, or
   * it throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat noDataPlaceholder;

  @NonNull
  public final RecyclerView notesRecyclerView;

  private FragmentHistoryNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat noDataPlaceholder, @NonNull RecyclerView notesRecyclerView) {
    this.rootView = rootView;
    this.noDataPlaceholder = noDataPlaceholder;
    this.notesRecyclerView = notesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout parameters. Attaching next
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryNotesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // noDataPlaceholder is checked before notesRecyclerView, so if both are absent the message
    // names noDataPlaceholder.
    missingId: {
      id = R.id.noDataPlaceholder;
      LinearLayoutCompat noDataPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noDataPlaceholder == null) {
        break missingId;
      }

      id = R.id.notesRecyclerView;
      RecyclerView notesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notesRecyclerView == null) {
        break missingId;
      }

      // Reached only when both views were found, so neither field of the result is null.
      return new FragmentHistoryNotesBinding((ConstraintLayout) rootView, noDataPlaceholder,
          notesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
