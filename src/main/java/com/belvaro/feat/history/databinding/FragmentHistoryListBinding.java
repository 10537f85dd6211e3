/*
 * Binds fragment_history_list, a ConstraintLayout root with a single required RecyclerView,
 * workoutsRecyclerView. The inflate overloads create the tree and delegate to bind, which returns
 * the binding or throws a NullPointerException naming the missing id.
 */
package com.belvaro.feat.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvaro.feat.history.R;

public final class FragmentHistoryListBinding implements ViewBinding {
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
    // Inflating without attaching returns the layout root itself, and parent, if any, supplies its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_history_list, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept in id for the error message.
    int id;
    missingId: {
      id = R.id.workoutsRecyclerView;
      // findChildViewById yields null when no view below rootView carries this id, and that null
      // leads to the error path.
      RecyclerView workoutsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workoutsRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentHistoryListBinding((ConstraintLayout) rootView, workoutsRecyclerView);
    }
    // Because workoutsRecyclerView is the only lookup, any failure here names its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
