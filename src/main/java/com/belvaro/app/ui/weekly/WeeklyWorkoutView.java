/*
 * Shows one workout as a row: the weekday, the date, a note marker, three fixed exercise rows, an
 * optional body-weight row and a variable list of extra rows. The constructor inflates the layout
 * into this view and binds the child fields, and setWorkout depends on both. setWorkout fills
 * every part from the Workout and keeps it for getWorkout. clear blanks the text, hides the
 * optional parts and drops the extra rows, but leaves the three exercise rows and the stored
 * workout untouched.
 */
package com.belvaro.app.ui.weekly;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.util.UiUtils;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.Workout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class WeeklyWorkoutView extends LinearLayout {

  /**
   * Read once when the class loads, so a view still alive after the year changes keeps comparing
   * against the year in which the class was loaded.
   */
  private static final int currentYear = GregorianCalendar.getInstance().get(Calendar.YEAR);
  /**
   * Shared by every instance and used only to pull the year out of a workout date, so the setTime
   * and get pair in setWorkout must not interleave across threads.
   */
  private static final Calendar calendar = GregorianCalendar.getInstance();

  @BindView(R.id.dayTextView) TextView dayTextView;
  @BindView(R.id.dateTextView) TextView dateTextView;
  @BindView(R.id.noteIconView) View noteIcon;
  @BindView(R.id.bodyWeightItem) WeeklyWorkoutItemView bodyWeight;
  @BindView(R.id.assistanceExercisesContainer) LinearLayout assistanceExercisesContainer;
  @BindViews({R.id.exerciseItem1, R.id.exerciseItem2, R.id.exerciseItem3}) WeeklyWorkoutItemView[] exerciseItems;

  private SimpleDateFormat dateFormat;

  private Workout workout;

  public WeeklyWorkoutView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.weekly_workout_view, this);
    ButterKnife.bind(this);
    // Fixed to US English. setWorkout replaces this pattern before every format call, so the
    // starting pattern never reaches the screen.
    dateFormat = new SimpleDateFormat("EEE", Locale.US);
  }

  /**
   * Appends a new row to the extra-exercise container and returns it for filling. setWorkout
   * builds these rows fresh each time and never reuses them.
   */
  private WeeklyWorkoutItemView addItemView() {
    WeeklyWorkoutItemView itemView = new WeeklyWorkoutItemView(getContext(), null);
    assistanceExercisesContainer.addView(itemView);
    return itemView;
  }

  public void clear() {
    dayTextView.setText(null);
    dateTextView.setText(null);
    noteIcon.setVisibility(GONE);
    bodyWeight.setVisibility(GONE);
    assistanceExercisesContainer.removeAllViews();
  }

  public Workout getWorkout() {
    return workout;
  }

  public void setWorkout(Workout workout) {
    this.workout = workout;
    dayTextView.setText(UiUtils.formatDate("EEE", workout.getDate()));
    // Needed only to read the workout's year for the pattern choice below.
    calendar.setTime(workout.getDate());
    // The year is only shown for workouts outside the current year
    dateFormat.applyPattern(calendar.get(Calendar.YEAR) == currentYear ? "d MMM" : "d MMM yyyy");
    dateTextView.setText(dateFormat.format(workout.getDate()));
    if (!TextUtils.isEmpty(workout.getNote())) {
      noteIcon.setVisibility(VISIBLE);
    } else {
      noteIcon.setVisibility(GONE);
    }
    exerciseItems[0].setExercise(workout.getE1());
    exerciseItems[1].setExercise(workout.getE2());
    exerciseItems[2].setExercise(workout.getE3());
    if (!TextUtils.isEmpty(workout.getBodyWeight())) {
      bodyWeight.setVisibility(VISIBLE);
      bodyWeight.setBodyWeight(workout.getBodyWeight());
    } else {
      bodyWeight.setVisibility(GONE);
    }
    // Removing the old rows first keeps rows from a previous workout from piling up when the view
    // is given another workout. Arm work, when present, always comes before the additional
    // exercises.
    assistanceExercisesContainer.removeAllViews();
    if (workout.getArmWork() != null) {
      addItemView().setArmWorkExercise(workout.getArmWork());
    }
    if (workout.getAdditionalExercises() != null) {
      for (AdditionalExercise additionalExercise : workout.getAdditionalExercises()) {
        WeeklyWorkoutItemView itemView = addItemView();
        itemView.setAdditionalExercise(additionalExercise);
      }
    }
  }
}
