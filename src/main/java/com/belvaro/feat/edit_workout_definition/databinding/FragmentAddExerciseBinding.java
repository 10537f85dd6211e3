/*
 * Holds typed references to the views of the fragment_add_exercise layout: three toolbars, an
 * extended floating action button, a RecyclerView and an EditText. Callers get an instance from
 * either inflate overload, both of which inflate and then call bind, or from bind on an existing
 * view. bind looks up each child by its ID and builds the instance only when all six are present;
 * otherwise it throws.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.belvaro.app.R;

public final class FragmentAddExerciseBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it must be a ConstraintLayout, since bind casts the root to that type
   * without an instanceof check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar addExerciseToolbar;

  @NonNull
  public final ExtendedFloatingActionButton createExerciseFab;

  @NonNull
  public final RecyclerView exerciseRecyclerView;

  @NonNull
  public final EditText searchExercisesEditText;

  @NonNull
  public final MaterialToolbar searchExercisesToolbar;

  @NonNull
  public final MaterialToolbar selectedExercisesToolbar;

  private FragmentAddExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar addExerciseToolbar,
      @NonNull ExtendedFloatingActionButton createExerciseFab,
      @NonNull RecyclerView exerciseRecyclerView, @NonNull EditText searchExercisesEditText,
      @NonNull MaterialToolbar searchExercisesToolbar,
      @NonNull MaterialToolbar selectedExercisesToolbar) {
    this.rootView = rootView;
    this.addExerciseToolbar = addExerciseToolbar;
    this.createExerciseFab = createExerciseFab;
    this.exerciseRecyclerView = exerciseRecyclerView;
    this.searchExercisesEditText = searchExercisesEditText;
    this.searchExercisesToolbar = searchExercisesToolbar;
    this.selectedExercisesToolbar = selectedExercisesToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: the result is unattached and its root has no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root itself when asked; parent is still
    // passed so the root receives layout params from that container, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddExerciseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three MaterialToolbar fields share a type, so each is found only by its own ID; a
      // toolbar present under a different ID does not satisfy this check.
      id = R.id.addExerciseToolbar;
      MaterialToolbar addExerciseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addExerciseToolbar == null) {
        break missingId;
      }

      id = R.id.createExerciseFab;
      ExtendedFloatingActionButton createExerciseFab = ViewBindings.findChildViewById(rootView, id);
      if (createExerciseFab == null) {
        break missingId;
      }

      id = R.id.exerciseRecyclerView;
      RecyclerView exerciseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchExercisesEditText;
      EditText searchExercisesEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchExercisesEditText == null) {
        break missingId;
      }

      id = R.id.searchExercisesToolbar;
      MaterialToolbar searchExercisesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchExercisesToolbar == null) {
        break missingId;
      }

      id = R.id.selectedExercisesToolbar;
      MaterialToolbar selectedExercisesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (selectedExercisesToolbar == null) {
        break missingId;
      }

      // Runs only after all six lookups returned non-null, so no field of the result is null.
      return new FragmentAddExerciseBinding((ConstraintLayout) rootView, addExerciseToolbar,
          createExerciseFab, exerciseRecyclerView, searchExercisesEditText, searchExercisesToolbar,
          selectedExercisesToolbar);
    }
    // id is the first ID in lookup order that was absent; for example, with createExerciseFab
    // missing, addExerciseToolbar passes and the message names createExerciseFab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
