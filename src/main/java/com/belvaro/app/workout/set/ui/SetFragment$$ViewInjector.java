/*
 * Binds the six views SetFragment uses onto its package-private fields by id; inject fails on any
 * missing view, and reset nulls every field, leaving the fragment without view references until
 * injected again.
 */
package com.belvaro.app.workout.set.ui;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;

public class SetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvaro.app.workout.set.ui.SetFragment target, Object source) {
    target.exerciseTitle = (TextView) finder.findRequiredView(source, R.id.exercise_title, "field 'exerciseTitle'");
    target.setText = (TextView) finder.findRequiredView(source, R.id.exercise_set_text, "field 'setText'");
    // mainButton and timer are cast to this package's own view classes, so those ids must refer to
    // ExerciseButton and TimerView widgets.
    target.mainButton = (com.belvaro.app.workout.set.ui.ExerciseButton) finder.findRequiredView(source, R.id.exercise_button_center, "field 'mainButton'");
    target.leftButton = (ImageButton) finder.findRequiredView(source, R.id.exercise_button_left, "field 'leftButton'");
    target.rightButton = (ImageButton) finder.findRequiredView(source, R.id.exercise_button_right, "field 'rightButton'");
    target.timer = (com.belvaro.app.workout.set.ui.TimerView) finder.findRequiredView(source, R.id.exercise_timer, "field 'timer'");
  }

  public static void reset(com.belvaro.app.workout.set.ui.SetFragment target) {
    target.exerciseTitle = null;
    target.setText = null;
    target.mainButton = null;
    target.leftButton = null;
    target.rightButton = null;
    target.timer = null;
  }
}
