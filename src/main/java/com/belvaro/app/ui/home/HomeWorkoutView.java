/*
 * A clickable white card that shows one workout as a title, three exercise rows and an assistance
 * label, and opens the workout screen when tapped. setWorkout stores the workout, derives three
 * display flags from whether it is finished or saved, and passes the same flags to each
 * HomeExerciseView. onClick later reads the stored workout to choose how the workout screen is
 * opened.
 */
package com.belvaro.app.ui.home;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.addworkout.WorkoutMasterFragment;
import com.belvaro.app.utils.UiUtils;
import com.belvaro.app.model.Workout;

public class HomeWorkoutView extends CardView implements View.OnClickListener {

  @BindView(R.id.titleTextView) TextView title;
  @BindView(R.id.line1ExerciseView) HomeExerciseView exercise1;
  @BindView(R.id.line2ExerciseView) HomeExerciseView exercise2;
  @BindView(R.id.line3ExerciseView) HomeExerciseView exercise3;
  @BindView(R.id.assistanceTextView) TextView assistance;

  /**
   * Null until setWorkout runs; onClick checks it.
   */
  private Workout workout;

  public HomeWorkoutView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    setCardBackgroundColor(getResources().getColor(R.color.white));

    LayoutInflater.from(context).inflate(R.layout.home_workout_view, this);

    ButterKnife.bind(this);

    setClickable(true);
    setOnClickListener(this);

    // The foreground selector draws pressed feedback over the card's content.
    setForeground(getResources().getDrawable(R.drawable.card_view_selector));
  }

  public void setWorkout(Workout workout) {
    this.workout = workout;

    boolean isFinished = workout.isFinished();

    boolean forceExerciseTitle;
    boolean checkIfSomeFilled;
    // Unfinished and saved shows Ongoing and real reps once any set is filled. Unsaved shows Next
    // workout with exercise titles only. Finished shows its date and the reps or a skipped label.
    if (!isFinished) {
      if (workout.isSaved()) {
        forceExerciseTitle = false;
        checkIfSomeFilled = true;
        title.setText(R.string.ongoing);
      } else {
        forceExerciseTitle = true;
        checkIfSomeFilled = true;
        title.setText(R.string.next_workout);
      }
    } else {
      forceExerciseTitle = false;
      checkIfSomeFilled = false;
      title.setText(UiUtils.formatDate("EEE, d MMM", workout.getDate()));
    }

    // Only finished workouts mark skipped exercises; an unfinished one shows reps or the title
    // even for an exercise already skipped.
    boolean checkIfIsSkipped = workout.isFinished();

    exercise1.setExercise(workout.getE1(), forceExerciseTitle, checkIfSomeFilled, checkIfIsSkipped);
    exercise2.setExercise(workout.getE2(), forceExerciseTitle, checkIfSomeFilled, checkIfIsSkipped);
    exercise3.setExercise(workout.getE3(), forceExerciseTitle, checkIfSomeFilled, checkIfIsSkipped);

    if (workout.hasAssistance()) {
      assistance.setVisibility(VISIBLE);
    } else {
      assistance.setVisibility(GONE);
    }
  }

  @Override
  public void onClick(View v) {
    MainActivity mainActivity = MainActivity.getInstance();
    if (mainActivity != null && workout != null) {
      // Saved workouts open by id; unsaved ones open by their day's timestamp. A tap before
      // setWorkout does nothing.
      if (workout.isSaved()) {
        mainActivity.navigateTo(WorkoutMasterFragment.newInstanceForId(workout.getId()));
      } else {
        mainActivity.navigateTo(WorkoutMasterFragment.newInstanceForDay(workout.getDate().getTime()));
      }
    }
  }
}
