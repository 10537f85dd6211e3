/*
 * Gives typed, non-null access to the five views of the program editor screen, rooted in a
 * CoordinatorLayout. inflate loads the layout and hands its root to bind. bind looks the views up
 * in a fixed order and either returns a binding that holds all of them or throws, naming the first
 * view it could not find. The binding keeps references only and reads no view state.
 */
package com.belvaro.feat.edit_program.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvaro.app.R;
import com.belvaro.app.ui.view.button.RegularButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds R.layout.fragment_edit_program: toolbar, schedule button, the draggable workouts, reset button and the add-workout button.
 */
public final class FragmentEditProgramBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RegularButton scheduleButton;

  @NonNull
  public final RecyclerView workoutsRecyclerView;

  @NonNull
  public final MaterialButton resetProgramButton;

  @NonNull
  public final FloatingActionButton addWorkoutFab;

  /**
   * Only bind calls this, once every view has been found, so no field is ever null on a built
   * binding.
   */
  private FragmentEditProgramBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull RegularButton scheduleButton, @NonNull RecyclerView workoutsRecyclerView, @NonNull MaterialButton resetProgramButton, @NonNull FloatingActionButton addWorkoutFab) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scheduleButton = scheduleButton;
    this.workoutsRecyclerView = workoutsRecyclerView;
    this.resetProgramButton = resetProgramButton;
    this.addWorkoutFab = addWorkoutFab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a parent and is not attached to
    // anything; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here: with true, inflate would return the parent, and bind
    // would then search and cast the wrong view. Adding the root by hand keeps the parent's layout
    // params while returning the root itself.
    View root = inflater.inflate(R.layout.fragment_edit_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProgramBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block works as an early exit; id always holds the id of the latest lookup, so a
    // break carries the failing id to the error below.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scheduleButton;
      RegularButton scheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButton == null) {
        break missingId;
      }

      id = R.id.workoutsRecyclerView;
      RecyclerView workoutsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workoutsRecyclerView == null) {
        break missingId;
      }

      id = R.id.resetProgramButton;
      MaterialButton resetProgramButton = ViewBindings.findChildViewById(rootView, id);
      if (resetProgramButton == null) {
        break missingId;
      }

      id = R.id.addWorkoutFab;
      FloatingActionButton addWorkoutFab = ViewBindings.findChildViewById(rootView, id);
      if (addWorkoutFab == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root throws
      // ClassCastException.
      return new FragmentEditProgramBinding((CoordinatorLayout) rootView, toolbar, scheduleButton, workoutsRecyclerView, resetProgramButton, addWorkoutFab);
    }
    // The full name has the package:type/entry form, so a missing add button is reported with a
    // name ending in ":id/addWorkoutFab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
