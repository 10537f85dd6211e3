/*
 * Binds CompleteFragment's title, left button, complete button and checkmark to views found by id
 * in source, each required by findRequiredView. reset nulls the same four fields.
 */
package com.belvaro.app.workout.whole.ui.fragments;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;

public class CompleteFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvaro.app.workout.whole.ui.fragments.CompleteFragment target, Object source) {
    target.exerciseTitle = (TextView) finder.findRequiredView(source, R.id.exercise_title, "field 'exerciseTitle'");
    target.leftButton = (ImageButton) finder.findRequiredView(source, R.id.exercise_button_left, "field 'leftButton'");
    target.completeButton = (ImageButton) finder.findRequiredView(source, R.id.exercise_complete_button, "field 'completeButton'");
    target.completeCheckmark = finder.findRequiredView(source, R.id.exercise_complete_checkmark, "field 'completeCheckmark'");
  }

  /**
   * Clears exactly the four fields that inject sets.
   */
  public static void reset(com.belvaro.app.workout.whole.ui.fragments.CompleteFragment target) {
    target.exerciseTitle = null;
    target.leftButton = null;
    target.completeButton = null;
    target.completeCheckmark = null;
  }
}
