/*
 * Looks up the name and sets-reps text views of an exercise row and assigns them to its fields,
 * then nulls both on unbind; a second unbind throws IllegalStateException because target is
 * already cleared.
 */
package com.belvaro.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class HomeExerciseView_ViewBinding implements Unbinder {
  private HomeExerciseView target;

  public HomeExerciseView_ViewBinding(HomeExerciseView target, View source) {
    this.target = target;

    target.exerciseName = Utils.findRequiredViewAsType(source, R.id.exerciseNameTextView, "field 'exerciseName'", TextView.class);
    target.setsReps = Utils.findRequiredViewAsType(source, R.id.setsRepsTextView, "field 'setsReps'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeExerciseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail instead of repeating.
    this.target = null;

    target.exerciseName = null;
    target.setsReps = null;
  }
}
