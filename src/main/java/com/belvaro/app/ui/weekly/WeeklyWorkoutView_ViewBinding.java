/*
 * Wires a WeeklyWorkoutView's fields to the children found under the given root view, and releases
 * them again. Every lookup is required, so a missing id or a child of the wrong type fails here,
 * during construction, rather than later when setWorkout uses the field. unbind nulls every field
 * that the constructor set and throws if it is called a second time.
 */
package com.belvaro.app.ui.weekly;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class WeeklyWorkoutView_ViewBinding implements Unbinder {
  private WeeklyWorkoutView target;

  public WeeklyWorkoutView_ViewBinding(WeeklyWorkoutView target, View view) {
    this.target = target;

    target.dayTextView = Utils.findRequiredViewAsType(view, R.id.dayTextView, "field 'dayTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(view, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.noteIcon = Utils.findRequiredView(view, R.id.noteIconView, "field 'noteIcon'");
    target.bodyWeight = Utils.findRequiredViewAsType(view, R.id.bodyWeightItem, "field 'bodyWeight'", WeeklyWorkoutItemView.class);
    target.assistanceExercisesContainer = Utils.findRequiredViewAsType(view, R.id.assistanceExercisesContainer, "field 'assistanceExercisesContainer'", LinearLayout.class);
    // The three rows are gathered in id order, so exerciseItems[0] is exerciseItem1 and so on.
    // setWorkout relies on this order to place E1, E2 and E3.
    target.exerciseItems = Utils.arrayOf(Utils.findRequiredViewAsType(view, R.id.exerciseItem1, "field 'exerciseItems'", WeeklyWorkoutItemView.class), Utils.findRequiredViewAsType(view, R.id.exerciseItem2, "field 'exerciseItems'", WeeklyWorkoutItemView.class), Utils.findRequiredViewAsType(view, R.id.exerciseItem3, "field 'exerciseItems'", WeeklyWorkoutItemView.class));
  }

  @Override
  public void unbind() {
    WeeklyWorkoutView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayTextView = null;
    target.dateTextView = null;
    target.noteIcon = null;
    target.bodyWeight = null;
    target.assistanceExercisesContainer = null;
    // The view's methods read these fields, so none of them may run after unbind.
    target.exerciseItems = null;
  }
}
