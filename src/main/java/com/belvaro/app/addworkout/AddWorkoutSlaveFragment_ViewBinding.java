/*
 * Connects AddWorkoutSlaveFragment's annotated fields and click methods to views under the given
 * root. The constructor looks up each view by id, assigns it to the fragment and attaches
 * debounced listeners that call the fragment's three click methods; unbind() reverses this.
 * unbind() works once, and a second call throws IllegalStateException because target is already
 * null.
 */
package com.belvaro.app.addworkout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class AddWorkoutSlaveFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private AddWorkoutSlaveFragment target;

  /**
   * Kept so unbind can remove the listener after the fragment's fields are nulled.
   */
  private View bodyWeightClickView;

  private View finishClickView;

  private View addExerciseClickView;

  public AddWorkoutSlaveFragment_ViewBinding(final AddWorkoutSlaveFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.a(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.linearLayout = Utils.a(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    View view;
    // The view is looked up once and then cast, because it serves both a field and a click method;
    // the description names both in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.bodyWeightTextView, "field 'bodyWeightTextView' and method 'onBodyWeightButtonClicked'");
    target.bodyWeightTextView = Utils.b(view, R.id.bodyWeightTextView, "field 'bodyWeightTextView'", TextView.class);
    bodyWeightClickView = view;
    // The debouncing listener ignores clicks that come too close together, so a quick double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBodyWeightButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.finishButton, "field 'finishButton' and method 'onFinishClicked'");
    target.finishButton = Utils.b(view, R.id.finishButton, "field 'finishButton'", Button.class);
    finishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFinishClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addCustomExerciseButton, "field 'addExerciseButton' and method 'addCustomExerciseButtonClicked'");
    target.addExerciseButton = Utils.b(view, R.id.addCustomExerciseButton, "field 'addExerciseButton'", Button.class);
    addExerciseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addCustomExerciseButtonClicked();
      }
    });
    target.exercisesLayout = Utils.a(source, R.id.exercisesLayout, "field 'exercisesLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddWorkoutSlaveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.linearLayout = null;
    target.bodyWeightTextView = null;
    target.finishButton = null;
    target.addExerciseButton = null;
    target.exercisesLayout = null;

    // Removing the listeners stops these views from holding this binding and, through it, the
    // fragment.
    bodyWeightClickView.setOnClickListener(null);
    bodyWeightClickView = null;
    finishClickView.setOnClickListener(null);
    finishClickView = null;
    addExerciseClickView.setOnClickListener(null);
    addExerciseClickView = null;
  }
}
