/*
 * A three-line row that shows one entry of a workout: a title, a sets line and a weight line. Each
 * setter fills the lines from a different kind of entry, and skipped entries show the skipped text
 * in place of the sets. setAdditionalExercise and setBodyWeight can hide the weight line, and only
 * setExercise makes it visible again.
 */
package com.belvaro.app.ui.weekly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.ArmWork;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.util.UiUtils;
import com.belvaro.common.util.ExerciseTextFormatter;

public class WeeklyWorkoutItemView extends LinearLayout {

  @BindView(R.id.titleTextView)
  TextView title;

  @BindView(R.id.firstLineTextView)
  TextView firstLine;

  @BindView(R.id.secondLineTextView)
  TextView secondLine;

  public WeeklyWorkoutItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.weekly_workout_item_view, this);
    ButterKnife.bind(this);
  }

  /**
   * The weight line depends on the weight. If the weight is not set, the line is hidden. If it is
   * 0 on an exercise that does not use a bar, it shows the body-weight label. Otherwise it shows
   * the weight text of set 0.
   */
  public void setAdditionalExercise(AdditionalExercise additionalExercise) {
    title.setText(additionalExercise.getAssistanceExercise().getExerciseName());
    String textLine1 = additionalExercise.isSkipped() ? getResources().getString(R.string.skipped) :
        ExerciseTextFormatter.getSetsText(getContext(), additionalExercise);
    firstLine.setText(textLine1);
    if (additionalExercise.getWeight().isSet()) {
      double weight = additionalExercise.getWeight().get();
      if (!additionalExercise.getAssistanceExercise().useBar() && UiUtils.isEqual(0.0, weight)) {
        secondLine.setText(R.string.body_weight_label);
      } else {
        secondLine.setText(ExerciseTextFormatter.getWeightText(getContext(), additionalExercise, additionalExercise.getSet(0)));
      }
    } else {
      secondLine.setVisibility(GONE);
    }
  }

  /**
   * Always fills the second line: the weight of set 0 when hasWeight is true, otherwise the
   * body-weight label. Its visibility is left unchanged.
   */
  public void setArmWorkExercise(ArmWork armWork) {
    title.setText(armWork.getArmExercise().getExerciseName());
    String description = armWork.isSkipped() ? getResources().getString(R.string.skipped) :
        ExerciseTextFormatter.getSetsText(getContext(), armWork);
    firstLine.setText(description);
    if (armWork.hasWeight()) {
      secondLine.setText(ExerciseTextFormatter.getWeightText(getContext(), armWork, armWork.getSet(0)));
    } else {
      secondLine.setText(R.string.body_weight_label);
    }
  }

  /**
   * Shows the given text as passed, under the weight title, with no formatting.
   */
  public void setBodyWeight(String weight) {
    title.setText(R.string.weight);
    firstLine.setText(weight);
    secondLine.setVisibility(GONE);
  }

  /**
   * Bench press, barbell row and overhead press use short title strings, and every other lift uses
   * its normal name. The weight line is made visible before it is filled.
   */
  public void setExercise(StandardExercise exercise) {
    String title;
    switch (exercise.getExerciseType()) {
      case BENCH_PRESS:
        title = getContext().getString(R.string.bench);
        break;
      case BARBELL_ROW:
        title = getContext().getString(R.string.row_normal);
        break;
      case OVERHEAD_PRESS:
        title = getResources().getString(R.string.oh_press);
        break;
      default:
        title = exercise.getExerciseType().getExerciseNameNormal();
        break;
    }
    this.title.setText(title);
    String text = exercise.isSkipped() ? getResources().getString(R.string.skipped) :
        ExerciseTextFormatter.getSetsText(getContext(), exercise);
    firstLine.setText(text);
    secondLine.setVisibility(VISIBLE);
    String weight = UiUtils.formatWeight(exercise.getWeight());
    secondLine.setText(weight);
  }
}
