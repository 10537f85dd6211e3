/*
 * A horizontal row of four circles that lets the user pick how sets and reps are arranged for one
 * lift, with three of the choices gated behind purchases. setExercise or setExerciseType should
 * run before clicks matter. They store the lift, fill the circle saved for it in ExerciseSettings
 * and, for deadlift, leave only one circle showing. A click on an unlocked circle fills it, may
 * save it as the lift's default, may ask to change the current exercise, and notifies the
 * listener. Locked circles are drawn in a lighter gray and open the premium screen instead.
 */
package com.belvaro.app.ui.setsreps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.billing.PurchaseChecker;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.settings.ExerciseSettings;
import com.belvaro.app.ui.powerpack.BasePremiumFragment;
import com.belvaro.app.user.entities.PurchaseType;

import java.util.Locale;

public class WorkoutTypesView extends LinearLayout {

  private ExerciseType exerciseType;
  private StandardExercise exercise;
  private boolean exerciseInProgress;
  private WorkoutTypesListener listener;

  /**
   * Injected in the constructor by the application component, and read on every click of a gated
   * circle and every text-color refresh.
   */
  PurchaseChecker purchaseChecker;

  @BindView(R.id.fiveFiveSetView)
  CircleView fiveFiveCircleView;

  @BindView(R.id.threeFiveSetView)
  CircleView threeFiveCircleView;

  @BindView(R.id.threeThreeSetView)
  CircleView threeThreeCircleView;

  @BindView(R.id.threeOneSetView)
  CircleView threeOneCircleView;

  /**
   * Inflation must come before ButterKnife.bind or the required circle views are not found.
   * Injection must also come before resetCircles, which reads purchaseChecker. Under the layout
   * editor the circle setup is skipped.
   */
  public WorkoutTypesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.HORIZONTAL);
    setBaselineAligned(false);
    setWeightSum(4);
    setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.set_circle));
    LayoutInflater.from(context).inflate(R.layout.workout_types_view, this);
    BelvaroApplication.getComponent().inject(this);
    ButterKnife.bind(this);
    if (!isInEditMode()) {
      fiveFiveCircleView.getTextView().setTextSize(14);
      threeFiveCircleView.getTextView().setTextSize(14);
      threeThreeCircleView.getTextView().setTextSize(14);
      threeOneCircleView.getTextView().setTextSize(14);

      fiveFiveCircleView.getTextView().setText(R.string.five_x_five);
      threeFiveCircleView.getTextView().setText(R.string.three_x_five);
      threeThreeCircleView.getTextView().setText(R.string.three_x_three);
      threeOneCircleView.getTextView().setText(R.string.three_one);
      resetCircles();
    }
  }

  /**
   * Does nothing unless a MainActivity instance exists. Only then does it navigate and notify the
   * listener.
   */
  private void showPremiumPrompt() {
    if (MainActivity.getInstance() != null) {
      MainActivity.getInstance().navigateTo(BasePremiumFragment.newInstance());
      if (listener != null) {
        listener.onUnlock();
      }
    }
  }

  /**
   * The progress flag picks the message: true uses the erase-this text, false the erase-ongoing
   * text. The lift name is lowercased with Locale.US so device locale rules do not alter it. Only
   * the yes action changes the exercise, setting the new type and then resetting its sets.
   */
  private void confirmWorkoutTypeChange(final StandardExercise exercise, final WorkoutType workoutType) {
    int messageRes = exerciseInProgress ?
        R.string.sets_reps_change_will_erase_this : R.string.sets_reps_change_will_erase_ongoing;
    new CustomAlertDialog.AlertConfig(getContext())
        .setTitleRes(R.string.sets_reps)
        .setMessage(getResources().getString(messageRes, exerciseType.getExerciseName().toLowerCase(Locale.US)))
        .setActionImage(R.string.yes, (dialog, item) -> {
          exercise.setWorkoutType(workoutType);
          exercise.resetSets();
        })
        .setNegativeButton(R.string.no, null)
        .show2();
  }

  /**
   * Clears all four circles and reapplies the purchase-based colors, so a caller can then fill
   * exactly one.
   */
  private void resetCircles() {
    fiveFiveCircleView.reset();
    threeThreeCircleView.reset();
    threeFiveCircleView.reset();
    threeOneCircleView.reset();
    updateTextColors();
  }

  /**
   * Five-by-five is always dark. Three-by-five follows the SL3x5 purchase, and three-by-three and
   * three-one both follow SL3x3.
   */
  private void updateTextColors() {
    fiveFiveCircleView.getTextView().setTextColor(getResources().getColor(R.color.dark_gray));
    if (purchaseChecker.isPurchased(PurchaseType.SL3x5)) {
      threeFiveCircleView.getTextView().setTextColor(getResources().getColor(R.color.dark_gray));
    } else {
      threeFiveCircleView.getTextView().setTextColor(getResources().getColor(R.color.set_view_light_gray));
    }
    if (purchaseChecker.isPurchased(PurchaseType.SL3x3)) {
      threeThreeCircleView.getTextView().setTextColor(getResources().getColor(R.color.dark_gray));
      threeOneCircleView.getTextView().setTextColor(getResources().getColor(R.color.dark_gray));
    } else {
      threeThreeCircleView.getTextView().setTextColor(getResources().getColor(R.color.set_view_light_gray));
      threeOneCircleView.getTextView().setTextColor(getResources().getColor(R.color.set_view_light_gray));
    }
  }

  /**
   * Resets first so at most one circle is filled. A type with no case here leaves all four empty.
   */
  private void setWorkoutType(WorkoutType workoutType) {
    resetCircles();
    switch (workoutType) {
      case FIVE_FIVE:
        fiveFiveCircleView.setFilled(true);
        break;
      case THREE_FIVE:
        threeFiveCircleView.setFilled(true);
        break;
      case THREE_THREE:
        threeThreeCircleView.setFilled(true);
        break;
      case THREE_ONE:
        threeOneCircleView.setFilled(true);
        break;
    }
  }

  /**
   * Skips the dialog when there is no exercise or the type is unchanged, for example when the
   * already-selected circle is tapped again.
   */
  private void setWorkoutTypeToCurrentExercise(WorkoutType workoutType) {
    if (exercise != null && exercise.getWorkoutType() != workoutType) {
      confirmWorkoutTypeChange(exercise, workoutType);
    }
  }

  /**
   * The circle is filled first. The choice is stored as the lift's default only when no exercise
   * is in progress. Then the confirmation dialog may open; it is shown, not awaited, so the
   * listener is told at once whatever the user answers.
   */
  private void setsViewClicked(WorkoutType workoutType) {
    setWorkoutType(workoutType);
    if (!exerciseInProgress) {
      ExerciseSettings.setWorkoutType(exerciseType, workoutType);
    }
    setWorkoutTypeToCurrentExercise(workoutType);
    if (listener != null) {
      listener.onWorkoutTypeSelected(workoutType);
    }
  }

  /**
   * exercise must not be null, because its type is read right away. The progress flag decides both
   * whether clicks save defaults and which dialog message appears.
   */
  public void setExercise(StandardExercise exercise, boolean exerciseInProgress) {
    this.exercise = exercise;
    this.exerciseInProgress = exerciseInProgress;
    setExerciseType(exercise.getExerciseType());
  }

  /**
   * Ignored for deadlift, whose single circle stays fixed. Five-by-five needs no purchase.
   */
  @OnClick
  void onFiveFiveSetClicked() {
    if (exerciseType != ExerciseType.DEADLIFT) {
      resetCircles();
      fiveFiveCircleView.setFilled(true);
      setsViewClicked(WorkoutType.FIVE_FIVE);
    }
  }

  /**
   * Gated on SL3x5. Without it the premium screen opens and no circle changes.
   */
  @OnClick
  void onThreeFiveSetClicked() {
    if (!purchaseChecker.isPurchased(PurchaseType.SL3x5)) {
      showPremiumPrompt();
    } else {
      setsViewClicked(WorkoutType.THREE_FIVE);
    }
  }

  /**
   * Three-one is unlocked by the same SL3x3 purchase as three-by-three.
   */
  @OnClick
  void onThreeOneSetClicked() {
    if (!purchaseChecker.isPurchased(PurchaseType.SL3x3)) {
      showPremiumPrompt();
    } else {
      setsViewClicked(WorkoutType.THREE_ONE);
    }
  }

  @OnClick
  void onThreeThreeSetClicked() {
    if (!purchaseChecker.isPurchased(PurchaseType.SL3x3)) {
      showPremiumPrompt();
    } else {
      setsViewClicked(WorkoutType.THREE_THREE);
    }
  }

  /**
   * Fills the circle for the saved type of this lift. For deadlift the first circle is relabeled
   * and filled. The other three are set INVISIBLE, which keeps their space in the row.
   */
  public void setExerciseType(ExerciseType exerciseType) {
    this.exerciseType = exerciseType;
    setWorkoutType(ExerciseSettings.getWorkoutType(exerciseType));
    if (exerciseType == ExerciseType.DEADLIFT) {
      fiveFiveCircleView.getTextView().setText(R.string.one_x_five);
      fiveFiveCircleView.setFilled(true);
      threeFiveCircleView.setVisibility(INVISIBLE);
      threeThreeCircleView.setVisibility(INVISIBLE);
      threeOneCircleView.setVisibility(INVISIBLE);
    }
  }

  /**
   * Passing null stops callbacks, since every call site checks the listener for null.
   */
  public void setWorkoutTypesViewListener(WorkoutTypesListener listener) {
    this.listener = listener;
  }

  public interface WorkoutTypesListener {
    /**
     * Called when either free or premium workout type was selected
     */
    void onWorkoutTypeSelected(WorkoutType workoutType);
    /**
     * Called when user wants to unlock premium workout types
     */
    void onUnlock();
  }
}
