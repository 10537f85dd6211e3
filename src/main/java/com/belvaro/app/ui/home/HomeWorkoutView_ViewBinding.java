/*
 * Assigns the workout card's title, three exercise rows and assistance label from its inflated
 * layout, failing at bind time if any id is missing or of another type. unbind nulls all five
 * fields once; calling it again throws IllegalStateException.
 */
package com.belvaro.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class HomeWorkoutView_ViewBinding implements Unbinder {
  private HomeWorkoutView target;

  public HomeWorkoutView_ViewBinding(HomeWorkoutView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    // The rows are HomeExerciseView instances, so the type check is against that class, not a
    // plain view.
    target.exercise1 = Utils.findRequiredViewAsType(source, R.id.line1ExerciseView, "field 'exercise1'", HomeExerciseView.class);
    target.exercise2 = Utils.findRequiredViewAsType(source, R.id.line2ExerciseView, "field 'exercise2'", HomeExerciseView.class);
    target.exercise3 = Utils.findRequiredViewAsType(source, R.id.line3ExerciseView, "field 'exercise3'", HomeExerciseView.class);
    target.assistance = Utils.findRequiredViewAsType(source, R.id.assistanceTextView, "field 'assistance'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeWorkoutView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.exercise1 = null;
    target.exercise2 = null;
    target.exercise3 = null;
    target.assistance = null;
  }
}
