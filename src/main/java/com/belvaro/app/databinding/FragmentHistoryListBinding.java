/*
 * Binds the fragment_history_list view tree, exposing its ConstraintLayout root and one
 * RecyclerView found by id. Inflating goes through bind. Bind returns a binding only when the
 * RecyclerView is present and otherwise throws a NullPointerException naming workoutsRecyclerView.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvaro.app.R;

public final class FragmentHistoryListBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind casts the top view of the tree to ConstraintLayout, so another root
   * type throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView workoutsRecyclerView;

  private FragmentHistoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView workoutsRecyclerView) {
    this.rootView = rootView;
    this.workoutsRecyclerView = workoutsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. When attachToParent is true it is added to parent next, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.workoutsRecyclerView;
      RecyclerView workoutsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workoutsRecyclerView == null) {
        break missingId;
      }

      // Reached only when workoutsRecyclerView was found, so the field is never null.
      return new FragmentHistoryListBinding((ConstraintLayout) rootView, workoutsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
