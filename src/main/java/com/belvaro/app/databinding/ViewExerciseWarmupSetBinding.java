/*
 * Holds typed references to the views of the view_exercise_warmup_set layout, so callers read
 * final fields instead of searching the tree themselves. Either inflate overload creates the
 * layout detached, adds it to parent only on request, and hands the new root to bind. bind looks
 * up five required children by id and builds the binding only if every one exists; otherwise it
 * throws NullPointerException naming the first missing id.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;
import com.belvaro.app.ui.view.exercise.warmup_sets.exercise_warmup.set.circle.ExerciseWarmupSetCircleView;

public final class ViewExerciseWarmupSetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to
   * LinearLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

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
      @NonNull View horizontalLine, @NonNull MaterialTextView textViewExerciseWarmupSetRepsWeight,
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
    // Passing a null parent means the root gets no layout params derived from a container and is
    // never attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseWarmupSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is left
    // to addView below, so bind always gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_exercise_warmup_set, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseWarmupSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just searched for;
    // if horizontalLine is absent, id equals R.id.horizontalLine when the break fires and the
    // error names that resource.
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

      return new ViewExerciseWarmupSetBinding((LinearLayout) rootView, exerciseWarmupSetCircleView,
          horizontalLine, textViewExerciseWarmupSetRepsWeight,
          textViewExerciseWarmupSetWeightDistribution,
          textViewExerciseWorkingSetWeightDistribution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
