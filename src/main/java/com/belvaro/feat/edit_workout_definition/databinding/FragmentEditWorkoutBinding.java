/*
 * Gives typed access to the views of the fragment_edit_workout layout: an extended floating action
 * button, a RecyclerView, a toolbar and three RegularButton instances. Both inflate overloads
 * inflate that layout and pass the result to bind, and bind may also be given a view inflated
 * elsewhere. bind looks up each child by ID in a fixed order and either returns a fully populated
 * instance or throws, naming the first missing view.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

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
import com.belvaro.app.R;
import com.belvaro.app.ui.view.button.RegularButton;

public final class FragmentEditWorkoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so the layout's top element must
   * be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addExerciseFab;

  @NonNull
  public final RecyclerView draggableExercisesRecyclerView;

  @NonNull
  public final MaterialToolbar editWorkoutToolbar;

  @NonNull
  public final RegularButton workoutDateButton;

  @NonNull
  public final RegularButton workoutDeleteButton;

  @NonNull
  public final RegularButton workoutResetButton;

  private FragmentEditWorkoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton addExerciseFab,
      @NonNull RecyclerView draggableExercisesRecyclerView,
      @NonNull MaterialToolbar editWorkoutToolbar, @NonNull RegularButton workoutDateButton,
      @NonNull RegularButton workoutDeleteButton, @NonNull RegularButton workoutResetButton) {
    this.rootView = rootView;
    this.addExerciseFab = addExerciseFab;
    this.draggableExercisesRecyclerView = draggableExercisesRecyclerView;
    this.editWorkoutToolbar = editWorkoutToolbar;
    this.workoutDateButton = workoutDateButton;
    this.workoutDeleteButton = workoutDeleteButton;
    this.workoutResetButton = workoutResetButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root without
    // adding it; the addView below does the adding, so a null parent together with attachToParent
    // true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_edit_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditWorkoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addExerciseFab;
      ExtendedFloatingActionButton addExerciseFab = ViewBindings.findChildViewById(rootView, id);
      if (addExerciseFab == null) {
        break missingId;
      }

      id = R.id.draggableExercisesRecyclerView;
      RecyclerView draggableExercisesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (draggableExercisesRecyclerView == null) {
        break missingId;
      }

      id = R.id.editWorkoutToolbar;
      MaterialToolbar editWorkoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editWorkoutToolbar == null) {
        break missingId;
      }

      // The three RegularButton lookups differ only by ID, so each field is bound to whichever
      // view carries its ID in the layout, with no check beyond type.
      id = R.id.workoutDateButton;
      RegularButton workoutDateButton = ViewBindings.findChildViewById(rootView, id);
      if (workoutDateButton == null) {
        break missingId;
      }

      id = R.id.workoutDeleteButton;
      RegularButton workoutDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (workoutDeleteButton == null) {
        break missingId;
      }

      id = R.id.workoutResetButton;
      RegularButton workoutResetButton = ViewBindings.findChildViewById(rootView, id);
      if (workoutResetButton == null) {
        break missingId;
      }

      // Reached only once all six lookups have returned a view, so each field is non-null.
      return new FragmentEditWorkoutBinding((ConstraintLayout) rootView, addExerciseFab,
          draggableExercisesRecyclerView, editWorkoutToolbar, workoutDateButton,
          workoutDeleteButton, workoutResetButton);
    }
    // Stops at the first miss: with workoutDateButton and workoutResetButton both absent, the
    // three earlier lookups pass and the message names workoutDateButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
