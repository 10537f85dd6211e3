/*
 * Wraps the fragment_progress_chart layout, exposing its empty-state text, the custom line chart
 * and two text views for the selected exercise's date and weight as non-null fields. Callers
 * either use inflate, which builds the view tree and delegates to bind, or call bind directly on
 * an inflated root. bind checks the four children in declaration order and either returns a fully
 * populated binding or throws.
 */
package com.belvaro.feat.progress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;
import com.belvaro.feat.progress.ui.details.subfragment.view.BelvaRoLineChart;

public final class FragmentProgressChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView chartEmptyTextView;

  /**
   * Declared with the BelvaRoLineChart type, so the view under this ID must be that class or a
   * subclass, or bind fails with a ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final BelvaRoLineChart progressLineChart;

  @NonNull
  public final MaterialTextView selectedExerciseDateTextView;

  @NonNull
  public final MaterialTextView selectedExerciseWeightTextView;

  private FragmentProgressChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView chartEmptyTextView,
      @NonNull BelvaRoLineChart progressLineChart,
      @NonNull MaterialTextView selectedExerciseDateTextView,
      @NonNull MaterialTextView selectedExerciseWeightTextView) {
    this.rootView = rootView;
    this.chartEmptyTextView = chartEmptyTextView;
    this.progressLineChart = progressLineChart;
    this.selectedExerciseDateTextView = selectedExerciseDateTextView;
    this.selectedExerciseWeightTextView = selectedExerciseWeightTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; with attachToParent true, the explicit addView below
    // attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_progress_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressChartBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any missing child break out to the error path while id keeps the
    // value that failed; reaching the return means all four lookups succeeded.
    missingId: {
      id = R.id.chartEmptyTextView;
      MaterialTextView chartEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (chartEmptyTextView == null) {
        break missingId;
      }

      id = R.id.progressLineChart;
      BelvaRoLineChart progressLineChart = ViewBindings.findChildViewById(rootView, id);
      if (progressLineChart == null) {
        break missingId;
      }

      id = R.id.selectedExerciseDateTextView;
      MaterialTextView selectedExerciseDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedExerciseDateTextView == null) {
        break missingId;
      }

      id = R.id.selectedExerciseWeightTextView;
      MaterialTextView selectedExerciseWeightTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedExerciseWeightTextView == null) {
        break missingId;
      }

      return new FragmentProgressChartBinding((ConstraintLayout) rootView, chartEmptyTextView,
          progressLineChart, selectedExerciseDateTextView, selectedExerciseWeightTextView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the exception
    // message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
