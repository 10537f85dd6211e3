/*
 * Binds fragment_history_notes, a ConstraintLayout root holding a RecyclerView for notes and a
 * LinearLayoutCompat placeholder, noDataPlaceholder. inflate creates the tree and passes it to
 * bind. bind requires both children, looks them up in a fixed order, and throws on the first one
 * that is absent.
 */
package com.belvaro.feat.history.databinding;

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

import com.belvaro.feat.history.R;

public final class FragmentHistoryNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like the list: bind fails if the layout lacks this view, so both fields are non-null
   * in any binding it returns.
   */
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
    // The new root is returned instead of parent because attachToRoot is false, while parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_history_notes, parent, false);
    // addView runs on parent here, so attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryNotesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept in id for the error message.
    int id;
    missingId: {
      // Checked before notesRecyclerView, so if both are missing the error names
      // noDataPlaceholder.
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

      // Both children were found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new FragmentHistoryNotesBinding((ConstraintLayout) rootView, noDataPlaceholder,
          notesRecyclerView);
    }
    // getResourceName converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
