/*
 * A scrolling panel that describes the chosen sets-and-reps scheme for one exercise and recommends
 * a next scheme. setExercise drives it: it either shows the deadlift notice or requests the most
 * recent exercise and the exercise list, which reach updateRecommendation via createPair and
 * onRecommendationLoaded. updateRecommendation picks a message from the fail runs TrainingProgress
 * reports, and it starts loadLastExercises, whose result lists the weights at which the user
 * changed scheme. Both loads are registered under this view.
 */
package com.belvaro.app.ui.setsreps;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.database.Database;
import com.belvaro.app.settings.ExerciseSettings;
import com.belvaro.app.util.UiUtils;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.TrainingProgress;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.ui.powerpack.BasePremiumFragment;
import com.belvaro.common.rx.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SetsRepsView extends ScrollView implements WorkoutTypesView.WorkoutTypesListener {

  @BindView(R.id.descriptionTextView) TextView descriptionTextView;
  @BindView(R.id.recommendationTextView) TextView recommendationTextView;
  @BindView(R.id.workoutTypesView) WorkoutTypesView workoutTypesView;
  @BindView(R.id.switchedOnWeightTextView) TextView switchedOnWeightTextView;
  @BindView(R.id.unlockButton) Button unlockButton;

  private ExerciseType exerciseType;
  private String exerciseName;

  protected SetsRepsView() {
    super(null);
  }

  public SetsRepsView(Context context) {
    super(context);
  }

  public SetsRepsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SetsRepsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Passes this view as the key under which loadExercises and loadLastExercises register their
    // subscriptions.
    Schedulers.unsubscribeAll(this);
  }

  public void setExercise(ExerciseType exerciseType) {
    this.exerciseType = exerciseType;
    // Lower-cased with Locale.US so the name inserted into messages does not change with the
    // device locale.
    exerciseName = exerciseType.getExerciseName().toLowerCase(Locale.US);
    workoutTypesView.setExerciseType(this.exerciseType);
    // Deadlifts get a fixed notice and no recommendation load. The description is still updated
    // below on both paths.
    if (exerciseType == ExerciseType.DEADLIFT) {
      showDeadliftNotice();
    } else {
      loadExercises();
    }
    updateDescription();
  }

  private void loadExercises() {
    // Requests the single most recent exercise and the full exercise list for this type.
    // createPair turns the two lists into the pair that onRecommendationLoaded unpacks.
    Schedulers.addSubscription(this, Database.getInstance().getRecentExercises(exerciseType, 1)
      .a(Database.getInstance().getExercises(exerciseType, false), SetsRepsView::createPair)
      .c(this::onRecommendationLoaded));
  }

  /**
   * The first list supplies its first element, or null when that list is null or empty, and the
   * second list is kept whole. For example, ([e7], history) gives Pair(e7, history) and ([],
   * history) gives Pair(null, history).
   */
  @SuppressWarnings("unchecked")
  static final Pair createPair(List exercises, List exercisesHistory) {
    StandardExercise exercise = exercises != null && exercises.size() > 0 ? (StandardExercise) exercises.get(0) : null;
    return new Pair<>(exercise, exercisesHistory);
  }

  /**
   * The casts rely on createPair's shape: first is a StandardExercise or null, and second is a
   * list of StandardExercise.
   */
  final void onRecommendationLoaded(Pair p) {
    //noinspection unchecked
    updateRecommendation((StandardExercise) p.first, (List<StandardExercise>) p.second);
  }

  @Override
  public void onUnlock() {
  }

  /**
   * Does nothing when MainActivity.getInstance() returns null.
   */
  @OnClick void unlockButtonClicked() {
    if (MainActivity.getInstance() != null) {
      MainActivity.getInstance().navigateTo(BasePremiumFragment.newInstance());
    }
  }

  private void updateDescription() {
    // Reads the saved setting, not the last workout. THREE_ONE uses the 1x3 text, and any other
    // value leaves the text unchanged.
    switch (ExerciseSettings.getWorkoutType(exerciseType)) {
      case FIVE_FIVE:
        descriptionTextView.setText(R.string.sets_reps_5x5_description);
        break;
      case THREE_THREE:
        descriptionTextView.setText(R.string.sets_reps_3x3_description);
        break;
      case THREE_FIVE:
        descriptionTextView.setText(R.string.sets_reps_3x5_description);
        break;
      case THREE_ONE:
        descriptionTextView.setText(R.string.sets_reps_1x3_description);
        break;
      default:
        break;
    }
  }

  private void updateRecommendation(StandardExercise lastExercise, List<StandardExercise> history) {
    // Starts the separate load for the switched-on line alongside the message chosen here.
    loadLastExercises();
    recommendationTextView.setVisibility(VISIBLE);

    // The type of the last recorded exercise overrides the saved setting, which is used only when
    // there is no last exercise.
    WorkoutType type = ExerciseSettings.getWorkoutType(exerciseType);
    if (lastExercise != null) {
      type = lastExercise.getWorkoutType();
    }

    // Each case names the current scheme and the one after it; for example, FIVE_FIVE suggests
    // THREE_FIVE. The text stays unless a fail rule below replaces it.
    switch (type) {
      case FIVE_FIVE:
        recommendationTextView.setText(
          getResources().getString(R.string.recomendation_not_failed, exerciseName,
            WorkoutType.FIVE_FIVE.getTitle(), WorkoutType.THREE_FIVE.getTitle()));
        break;
      case THREE_FIVE:
        recommendationTextView.setText(
          getResources().getString(R.string.recomendation_not_failed, exerciseName,
            WorkoutType.THREE_FIVE.getTitle(), WorkoutType.THREE_THREE.getTitle()));
        break;
      case THREE_THREE:
        recommendationTextView.setText(
          getResources().getString(R.string.recomendation_not_failed, exerciseName,
            WorkoutType.THREE_THREE.getTitle(), WorkoutType.THREE_ONE.getTitle()));
        break;
      // For THREE_ONE, the recommendation is hidden and no fail analysis runs. The switched-on
      // load is started again here.
      case THREE_ONE:
        loadLastExercises();
        recommendationTextView.setVisibility(GONE);
        return;
    }

    // Fails are computed for the resolved type over the whole history. A run of six or more takes
    // priority over the shorter-run rules.
    List<TrainingProgress.ExerciseFail> exerciseFails = TrainingProgress.getExerciseFails(type, history);
    if (exerciseFails.size() > 0 && !recommendForSevereFails(type, exerciseFails, history)) {
      recommendForFails(type, exerciseFails, history);
    }
  }

  /**
   * Acts on the first fail of length 6 or more and returns true. Returns false when none reaches
   * 6, leaving the text to recommendForFails.
   */
  private boolean recommendForSevereFails(WorkoutType workoutType, List<TrainingProgress.ExerciseFail> exerciseFails,
      List<StandardExercise> history) {
    for (TrainingProgress.ExerciseFail exerciseFail : exerciseFails) {
      if (exerciseFail.length() >= 6) {
        // Exactly six fails ending at the last index of history get the detailed text. With a
        // history of size 10, indexEnd 9 qualifies, while indexEnd 8 falls to the general text
        // below.
        if (exerciseFail.length() == 6 && exerciseFail.indexEnd == history.size() - 1) {
          // Positions 0 and 3 are the first and fourth workouts of the run. The fourth one's
          // weight is also the base for the deload weight shown.
          double weightFail1 = exerciseFail.exercises.get(0).getWeightOrDefault();
          double weightFail2 = exerciseFail.exercises.get(3).getWeightOrDefault();

          recommendationTextView.setText(getResources().getString(R.string.recomendation_one_deload_three_fails,
            UiUtils.formatWeight(weightFail1), UiUtils.formatWeight(weightFail2), workoutType.getTitle(),
            UiUtils.formatWeight(Workout.deloadWeight(weightFail2)), workoutType.getNextWorkoutType().getTitle()));
        } else {
          recommendationTextView.setText(
            getResources().getString(R.string.recomendation_one_deload_three_fails_following, UiUtils.formatName(exerciseType.getExerciseName()),
              workoutType.getTitle(), workoutType.getNextWorkoutType().getTitle()));
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Reached only when every fail is shorter than 6, because recommendForSevereFails returns true
   * otherwise.
   */
  private void recommendForFails(WorkoutType type, List<TrainingProgress.ExerciseFail> exerciseFails, List<StandardExercise> history) {
    if (exerciseFails.size() == 1) {
      recommendForSingleFail(type, exerciseFails.get(0), history);
      return;
    }
    TrainingProgress.ExerciseFail lastFail = exerciseFails.get(exerciseFails.size() - 1);
    // With several fails, a last run of 3 or more is described as if it were the only one.
    if (lastFail.length() >= 3) {
      recommendForSingleFail(type, lastFail, history);
      return;
    }
    // This is the default for several short runs, for example lengths [1, 2]. It is replaced below
    // when an earlier run reached 3; for example, lengths [3, 1] give the deload-not-enough text.
    recommendationTextView.setText(getResources().getString(R.string.recomendation_no_deload_fails,
      exerciseName, type.getTitle(), type.getNextWorkoutType().getTitle()));

    for (TrainingProgress.ExerciseFail fail : exerciseFails) {
      if (fail.length() >= 3 && fail != lastFail) {
        recommendationTextView.setText(getResources().getString(R.string.recomendation_deload_once_not_enough,
          exerciseName, type.getTitle(), type.getNextWorkoutType().getTitle()));
      }
    }
  }

  /**
   * Lengths 1 to 5 each have a message. Any other length leaves the text as it was.
   */
  private void recommendForSingleFail(WorkoutType type, TrainingProgress.ExerciseFail fail, List<StandardExercise> history) {
    switch (fail.length()) {
      case 1:
      case 2:
        // The count is paired with the singular or plural word: 1 uses R.string.time and 2 uses
        // R.string.times.
        recommendationTextView.setText(getResources().getString(R.string.recomendation_failed_x_times_no_deload,
          fail.length(), getResources().getString(fail.length() > 1 ? R.string.times : R.string.time), exerciseName,
          type.getTitle(), type.getNextWorkoutType().getTitle()));
        break;
      case 3:
        // Only a run ending at the last index of history gets a concrete deload weight, taken from
        // its third workout (index 2). An earlier run gets the general one-deload text.
        if (fail.indexEnd == history.size() - 1) {
          double weight = fail.exercises.get(2).getWeightOrDefault();
          recommendationTextView.setText(getResources().getString(R.string.recomendation_before_deload,
            exerciseName, UiUtils.formatWeight(Workout.deloadWeight(weight)),
            type.getTitle(), type.getNextWorkoutType().getTitle()));
        } else {
          recommendationTextView.setText(getResources().getString(R.string.recomendation_one_deload,
            exerciseName, type.getTitle(), type.getNextWorkoutType().getTitle()));
        }
        break;
      case 4:
      case 5:
        // The run's last workout supplies the quoted weight and the deload base. Lengths 4 and 5
        // select the one-fail and two-fails strings.
        StandardExercise lastFail = fail.exercises.get(fail.length() - 1);
        double weight = lastFail.getWeightOrDefault();
        recommendationTextView.setText(getResources().getString(
          fail.length() == 4 ? R.string.recomendation_one_deload_one_fail : R.string.recomendation_one_deload_two_fails,
          exerciseName, UiUtils.formatWeight(weight), type.getTitle(), UiUtils.formatWeight(Workout.deloadWeight(weight)),
          type.getNextWorkoutType().getTitle()));
        break;
    }
  }

  private void showDeadliftNotice() {
    // The description is hidden, and the text updateDescription sets afterwards stays hidden.
    switchedOnWeightTextView.setVisibility(View.GONE);
    recommendationTextView.setText(R.string.three_five_switch_deadlifts);
    descriptionTextView.setVisibility(View.GONE);
  }

  private void loadLastExercises() {
    // Queries the whole history for this exercise type, and updateSwitchedOnText receives the
    // resulting list.
    Schedulers.addSubscription(this, Database.getInstance().getExerciseHistory(exerciseType)
      .a(Schedulers.applySchedulers())
      .c(this::updateSwitchedOnText));
  }

  /**
   * The raw List is passed on as List<StandardExercise> without any element check.
   */
  final void updateSwitchedOnText(List exercises) {
    setSwitchedOnTextFromExercises(exercises);
  }

  private void setSwitchedOnTextFromExercises(List<StandardExercise> exercises) {
    if (exercises.size() > 0) {
      Map<WorkoutType, Double> switchedOnWeights = new HashMap<>();
      WorkoutType type = null;
      // Null entries are skipped, and entries without a recorded weight add no weight.
      for (int i = exercises.size() - 1; i > -1; i--) {
        final StandardExercise exercise = exercises.get(i);
        // Walking from the end, a weight is recorded each time the type differs from the previous
        // non-null entry. Each run contributes its highest-index entry, and a type seen in several
        // runs keeps the lowest-index run's weight. For example, [FIVE_FIVE 100, THREE_FIVE 90,
        // THREE_FIVE 95, THREE_THREE 80] gives {THREE_THREE 80, THREE_FIVE 95, FIVE_FIVE 100}.
        if (exercise != null && type != exercise.getWorkoutType()) {
          type = exercise.getWorkoutType();
          if (exercise.getWeight().isPresent()) {
            switchedOnWeights.put(type, exercise.getWeight().get());
          }
        }
      }
      // At least two types are needed before anything is shown. An empty list or a single type
      // hides the line.
      if (switchedOnWeights.size() > 1) {
        List<WorkoutType> keys = new ArrayList<>(switchedOnWeights.keySet());
        // Sorting by enum declaration order makes the text independent of HashMap iteration order.
        Collections.sort(keys, (o1, o2) -> Integer.valueOf(o1.ordinal()).compareTo(o2.ordinal()));
        List<String> parts = new ArrayList<>();
        for (WorkoutType key : keys) {
          // FIVE_FIVE is never listed, so the example above names THREE_FIVE at 95 and THREE_THREE
          // at 80.
          if (key == WorkoutType.FIVE_FIVE) {
            continue;
          }
          parts.add(getResources().getString(R.string.switched_to_at,
            key.getTitle(), UiUtils.formatWeight(switchedOnWeights.get(key))));
        }

        switchedOnWeightTextView.setVisibility(VISIBLE);
        switchedOnWeightTextView.setText(getResources().getString(R.string.you_switched, TextUtils.join(", ", parts)));
        return;
      }
    }
    switchedOnWeightTextView.setVisibility(GONE);
  }

  @Override
  public void onWorkoutTypeSelected(WorkoutType type) {
    updateDescription();
  }
}
