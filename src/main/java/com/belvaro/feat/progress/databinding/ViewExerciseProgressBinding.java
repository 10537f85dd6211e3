/*
 * Binds the view_exercise_progress layout: two image views, two text views and a charting-library
 * LineChart under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind
 * finds all five children in declaration order and throws on the first one absent. Otherwise it
 * returns a binding whose public final fields stay fixed for its lifetime.
 */
package com.belvaro.feat.progress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewExerciseProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView additionalInfoImageView;

  @NonNull
  public final AppCompatImageView bookmarkImageView;

  @NonNull
  public final MaterialTextView exerciseLastWeightTextView;

  /**
   * Typed as the charting library's LineChart; the element under this ID must be that class or a
   * subclass, or bind fails when it assigns the lookup result.
   */
  @NonNull
  public final LineChart exerciseLineChart;

  @NonNull
  public final MaterialTextView exerciseNameTextView;

  /**
   * Private, so an instance exists only after bind has confirmed all five views.
   */
  private ViewExerciseProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView additionalInfoImageView,
      @NonNull AppCompatImageView bookmarkImageView,
      @NonNull MaterialTextView exerciseLastWeightTextView, @NonNull LineChart exerciseLineChart,
      @NonNull MaterialTextView exerciseNameTextView) {
    this.rootView = rootView;
    this.additionalInfoImageView = additionalInfoImageView;
    this.bookmarkImageView = bookmarkImageView;
    this.exerciseLastWeightTextView = exerciseLastWeightTextView;
    this.exerciseLineChart = exerciseLineChart;
    this.exerciseNameTextView = exerciseNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without a parent and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but never attaches; addView below does that when asked, and only
    // then must parent be non-null.
    View root = inflater.inflate(R.layout.view_exercise_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A missing child breaks out of this block; since id is assigned just before each lookup,
    // after the break it holds that child's ID, e.g. R.id.exerciseLastWeightTextView if both image
    // views were found and it was not.
    missingId: {
      id = R.id.additionalInfoImageView;
      AppCompatImageView additionalInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoImageView == null) {
        break missingId;
      }

      id = R.id.bookmarkImageView;
      AppCompatImageView bookmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = R.id.exerciseLastWeightTextView;
      MaterialTextView exerciseLastWeightTextView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseLastWeightTextView == null) {
        break missingId;
      }

      id = R.id.exerciseLineChart;
      LineChart exerciseLineChart = ViewBindings.findChildViewById(rootView, id);
      if (exerciseLineChart == null) {
        break missingId;
      }

      id = R.id.exerciseNameTextView;
      MaterialTextView exerciseNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseNameTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // after all five lookups have passed.
      return new ViewExerciseProgressBinding((ConstraintLayout) rootView, additionalInfoImageView,
          bookmarkImageView, exerciseLastWeightTextView, exerciseLineChart, exerciseNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
