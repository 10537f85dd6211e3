/*
 * Holds typed references to the views of the view_exercise_warmup_set layout: a custom
 * ExerciseWarmupSetCircleView, a plain View and three MaterialTextView fields under a LinearLayout
 * root. Either inflate overload inflates the layout detached, adds it to the parent only when
 * asked, and passes the root to bind. bind looks up the five children by id in a fixed order. It
 * either returns a binding whose fields are all non-null or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;
import com.belvaro.lib.ui.view.exercise.warmup_sets.exercise_warmup.set.circle.ExerciseWarmupSetCircleView;

public final class ViewExerciseWarmupSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom view class; if the view under this id in the tree is of another class, the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ExerciseWarmupSetCircleView exerciseWarmupSetCircleView;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final MaterialTextView textViewExerciseWarmupSetRepsWeight;

  @NonNull
  public final MaterialTextView textViewExerciseWarmupSetWeightDistribution;

  @NonNull
  public final MaterialTextView textViewExerciseWorkingSetWeightDistribution;

  private ViewExerciseWarmupSetBinding(@NonNull LinearLayout rootView,
      @NonNull ExerciseWarmupSetCircleView exerciseWarmupSetCircleView,
      @NonNull View horizontalLine,
      @NonNull MaterialTextView textViewExerciseWarmupSetRepsWeight,
      @NonNull MaterialTextView textViewExerciseWarmupSetWeightDistribution,
      @NonNull MaterialTextView textViewExerciseWorkingSetWeightDistribution) {
    this.rootView = rootView;
    this.exerciseWarmupSetCircleView = exerciseWarmupSetCircleView;
    this.horizontalLine = horizontalLine;
    this.textViewExerciseWarmupSetRepsWeight = textViewExerciseWarmupSetRepsWeight;
    this.textViewExerciseWarmupSetWeightDistribution = textViewExerciseWarmupSetWeightDistribution;
    this.textViewExerciseWorkingSetWeightDistribution = textViewExerciseWorkingSetWeightDistribution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseWarmupSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params; the caller adds getRoot where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseWarmupSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root, which bind needs;
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_exercise_warmup_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseWarmupSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // For example, if the circle view and horizontalLine are found but
    // textViewExerciseWarmupSetRepsWeight is not, the third break leaves the block with id set to
    // that id, and the last two lookups never run.
    missingId: {
      id = R.id.exerciseWarmupSetCircleView;
      ExerciseWarmupSetCircleView exerciseWarmupSetCircleView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseWarmupSetCircleView == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.textViewExerciseWarmupSetRepsWeight;
      MaterialTextView textViewExerciseWarmupSetRepsWeight = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseWarmupSetRepsWeight == null) {
        break missingId;
      }

      id = R.id.textViewExerciseWarmupSetWeightDistribution;
      MaterialTextView textViewExerciseWarmupSetWeightDistribution = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseWarmupSetWeightDistribution == null) {
        break missingId;
      }

      id = R.id.textViewExerciseWorkingSetWeightDistribution;
      MaterialTextView textViewExerciseWorkingSetWeightDistribution = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseWorkingSetWeightDistribution == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new ViewExerciseWarmupSetBinding((LinearLayout) rootView,
          exerciseWarmupSetCircleView, horizontalLine, textViewExerciseWarmupSetRepsWeight,
          textViewExerciseWarmupSetWeightDistribution,
          textViewExerciseWorkingSetWeightDistribution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
