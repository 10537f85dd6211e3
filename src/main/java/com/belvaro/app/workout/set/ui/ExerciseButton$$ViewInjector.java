/*
 * Copies the two views ExerciseButton needs into its package-private fields: inject looks each up
 * by id in source and fails if one is absent, and reset clears both references.
 */
package com.belvaro.app.workout.set.ui;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;

public class ExerciseButton$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExerciseButton target, Object source) {
    target.countText = (TextView) finder.findRequiredView(source, R.id.exercisebutton_count, "field 'countText'");
    target.background = (ImageButton) finder.findRequiredView(source, R.id.exercisebutton_bg, "field 'background'");
  }

  public static void reset(ExerciseButton target) {
    target.countText = null;
    target.background = null;
  }
}
