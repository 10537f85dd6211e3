/*
 * Wraps the warmup exercise row layout, whose root is itself an ExerciseView, so the binding holds
 * no child references. getRoot returns that view with its own type. inflate inflates the layout
 * and passes the root to bind, which checks for null and casts.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;
import com.belvaro.app.ui.view.exercise.working_sets.ExerciseView;

public final class RvFragmentEditWorkoutWarmupExerciseBinding implements ViewBinding {
  @NonNull
  private final ExerciseView rootView;

  private RvFragmentEditWorkoutWarmupExerciseBinding(@NonNull ExerciseView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ExerciseView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvFragmentEditWorkoutWarmupExerciseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the row is inflated without parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvFragmentEditWorkoutWarmupExerciseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching is done below, and attachToParent set to
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rv_fragment_edit_workout_warmup_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvFragmentEditWorkoutWarmupExerciseBinding bind(@NonNull View rootView) {
    // Rejects a null root at runtime as well, since the NonNull annotation alone does not stop a
    // caller from passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not an ExerciseView.
    return new RvFragmentEditWorkoutWarmupExerciseBinding((ExerciseView) rootView);
  }
}
