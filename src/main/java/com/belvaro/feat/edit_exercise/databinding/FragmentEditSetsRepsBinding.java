/*
 * Holds the views of the fragment_edit_sets_reps layout: a ConstraintLayout root with two
 * RecyclerView lists, two MaterialTextView titles, a MaterialToolbar and an
 * ExtendedFloatingActionButton. inflate produces the layout and passes it to bind. bind resolves
 * the six children by id in a fixed order and either constructs the binding or throws
 * NullPointerException with the first missing id's resource name.
 */
package com.belvaro.feat.edit_exercise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.edit_exercise.R;

public final class FragmentEditSetsRepsBinding implements ViewBinding {
  /**
   * The same view that bind received; getRoot returns it for the caller to place in its container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addSetRepFab;

  @NonNull
  public final MaterialTextView allSetsRepsListTitle;

  @NonNull
  public final RecyclerView allSetsRepsRecyclerView;

  @NonNull
  public final MaterialTextView customSetsRepsListTitle;

  @NonNull
  public final RecyclerView customSetsRepsRecyclerView;

  @NonNull
  public final MaterialToolbar editSetsRepsToolbar;

  /**
   * Reached only from bind after every lookup succeeded, so the fields are never null.
   */
  private FragmentEditSetsRepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton addSetRepFab,
      @NonNull MaterialTextView allSetsRepsListTitle,
      @NonNull RecyclerView allSetsRepsRecyclerView,
      @NonNull MaterialTextView customSetsRepsListTitle,
      @NonNull RecyclerView customSetsRepsRecyclerView,
      @NonNull MaterialToolbar editSetsRepsToolbar) {
    this.rootView = rootView;
    this.addSetRepFab = addSetRepFab;
    this.allSetsRepsListTitle = allSetsRepsListTitle;
    this.allSetsRepsRecyclerView = allSetsRepsRecyclerView;
    this.customSetsRepsListTitle = customSetsRepsListTitle;
    this.customSetsRepsRecyclerView = customSetsRepsRecyclerView;
    this.editSetsRepsToolbar = editSetsRepsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSetsRepsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSetsRepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so the call returns the inflated root, which bind needs; a given
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_edit_sets_reps, parent, false);
    // This path calls addView on parent, so parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSetsRepsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A null at any step breaks out of this block to the throw below, so no binding is ever made
    // from a partly found layout.
    missingId: {
      id = R.id.addSetRepFab;
      ExtendedFloatingActionButton addSetRepFab = ViewBindings.findChildViewById(rootView, id);
      if (addSetRepFab == null) {
        break missingId;
      }

      id = R.id.allSetsRepsListTitle;
      MaterialTextView allSetsRepsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (allSetsRepsListTitle == null) {
        break missingId;
      }

      id = R.id.allSetsRepsRecyclerView;
      RecyclerView allSetsRepsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (allSetsRepsRecyclerView == null) {
        break missingId;
      }

      id = R.id.customSetsRepsListTitle;
      MaterialTextView customSetsRepsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (customSetsRepsListTitle == null) {
        break missingId;
      }

      id = R.id.customSetsRepsRecyclerView;
      RecyclerView customSetsRepsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customSetsRepsRecyclerView == null) {
        break missingId;
      }

      id = R.id.editSetsRepsToolbar;
      MaterialToolbar editSetsRepsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editSetsRepsToolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; other root types fail this cast after the lookups
      // pass.
      return new FragmentEditSetsRepsBinding((ConstraintLayout) rootView, addSetRepFab,
          allSetsRepsListTitle, allSetsRepsRecyclerView, customSetsRepsListTitle,
          customSetsRepsRecyclerView, editSetsRepsToolbar);
    }
    // If the first four lookups succeed and customSetsRepsRecyclerView is missing, id holds that
    // id and the message ends in id/customSetsRepsRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
