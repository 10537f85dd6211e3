/*
 * Inflates one exercise row into this layout and fills its two text views from a StandardExercise:
 * the upper-cased exercise name, and a detail line chosen by the caller's three flags.
 */
package com.belvaro.app.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.exercise.ExerciseSettings;
import com.belvaro.app.utils.UiUtils;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.StandardExercise;

import java.util.Locale;

public class HomeExerciseView extends RelativeLayout {

  @BindView(R.id.exerciseNameTextView) TextView exerciseName;
  @BindView(R.id.setsRepsTextView) TextView setsReps;

  public HomeExerciseView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.home_workout_exercise_view, this);

    ButterKnife.bind(this);
  }

  /**
   * Flag order matters: a forced or all-empty title wins over the skipped label, which wins over
   * the reps string. E.g. forceExerciseTitle false, checkIfSomeFilled true and no set filled gives
   * the settings title plus the weight, even for a skipped exercise.
   */
  public void setExercise(StandardExercise exercise, boolean forceExerciseTitle, boolean checkIfSomeFilled, boolean checkIfIsSkipped) {
    ExerciseType exerciseType = exercise.getExerciseType();

    String reps;
    boolean showWeight = true;
    if (forceExerciseTitle || (checkIfSomeFilled && !exercise.isSomeSetFilled())) {
      reps = ExerciseSettings.forExerciseType(exerciseType).getTitle();
    } else if (exercise.isSkipped() && checkIfIsSkipped) {
      reps = BelvaroApplication.getInstance().getResources().getString(R.string.skipped);
      showWeight = false;
    } else {
      reps = exercise.getRepsString(true);
    }

    exerciseName.setText(exerciseType.getExerciseName(false, true).toUpperCase(Locale.US));
    // The weight is appended after a space in every case except the skipped label.
    setsReps.setText(reps + (showWeight ? " " + UiUtils.formatWeight(exercise.getWeight()) : ""));
  }
}
