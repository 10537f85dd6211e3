/*
 * Binds a WorkoutView's date label, three ExerciseRectView slots, assistance container and
 * no-assistance label to required child views through ButterKnife's Finder.
 */
package com.belvaro.app.views;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class WorkoutView$$ViewInjector {
  public static void inject(Finder finder, WorkoutView target, Object source) {
    // The quoted names are descriptions handed to the finder and need not match the Java fields,
    // as with 'date' for dateText.
    target.dateText = (TextView) finder.findRequiredView(source, 2131624115, "field 'date'");
    target.firstExerciseView = (ExerciseRectView) finder.findRequiredView(source, 2131623977, "field 'exerciseView1'");
    target.secondExerciseView = (ExerciseRectView) finder.findRequiredView(source, 2131623978, "field 'exerciseView2'");
    target.thirdExerciseView = (ExerciseRectView) finder.findRequiredView(source, 2131623979, "field 'exerciseView3'");
    target.assistanceContainer = (LinearLayout) finder.findRequiredView(source, 2131623998, "field 'assistanceExercisesContainer'");
    target.noneAssistanceText = (TextView) finder.findRequiredView(source, 2131624117, "field 'noneAssistanceTextView'");
  }

  /**
   * Clears every field that inject sets, leaving the view without its bound children until it is
   * injected again.
   */
  public static void reset(WorkoutView target) {
    target.dateText = null;
    target.firstExerciseView = null;
    target.secondExerciseView = null;
    target.thirdExerciseView = null;
    target.assistanceContainer = null;
    target.noneAssistanceText = null;
  }
}
