/*
 * A scrolling Android view lets the user choose a sets/reps scheme (5x5, 3x5, 3x3 or 3x1) for one
 * exercise type and shows advice built from that exercise's stored history. setExercise must run
 * before anything else relies on exerciseType. It marks the chosen scheme and then either shows
 * the deadlift layout or builds a recommendation. updateRecommendation groups consecutive failures
 * into runs and passes them first to the six-or-more rule, then to the shorter-run messages.
 * Tapping a scheme saves it for the exercise and may ask to switch the current workout, while a
 * locked scheme opens a purchase dialog instead.
 */
package com.belvaro.app.setsreps;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.addworkout.SetView;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.Database;
import com.belvaro.app.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class SetsRepsView extends ScrollView {

	/**
	 * Null until setExercise runs; every click handler and refreshDescription read it.
	 */
	private ExerciseType exerciseType;
	/**
	 * Built with Locale.US so the case change does not depend on the device language; it is
	 * inserted into most recommendation strings.
	 */
	private String exerciseNameLowerCase;

	@InjectView(R.id.exerciseNameTextView)
	TextView exerciseNameTextView;
	@InjectView(R.id.fiveFiveSetView)
	SetView fiveFiveSetView;
	@InjectView(R.id.threeFiveSetView)
	SetView threeFiveSetView;
	@InjectView(R.id.threeThreeSetView)
	SetView threeThreeSetView;
	@InjectView(R.id.threeOneSetView)
	SetView threeOneSetView;
	@InjectView(R.id.recommendationTextView)
	TextView recommendationTextView;
	@InjectView(R.id.switchedOnWeightTextView)
	TextView switchedOnWeightTextView;
	@InjectView(R.id.descriptionTextView)
	TextView descriptionTextView;
	@InjectView(R.id.unlockButton)
	Button unlockButton;

	public SetsRepsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating into this view must come before ButterKnife.inject, because the injected views
		// only exist once the layout has been added.
		LayoutInflater.from(context).inflate(R.layout.fragment_setsreps, this);
		this.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		ButterKnife.inject(this);

		fiveFiveSetView.getTextView().setText(R.string.text_5x5);
		threeFiveSetView.getTextView().setText(R.string.text_3x5);
		threeThreeSetView.getTextView().setText(R.string.text_3x3);
		threeOneSetView.getTextView().setText(R.string.text_3x1);

		// Starts with no scheme selected and with locked schemes greyed out.
		resetSetViews();
	}

	public void setExercise(ExerciseType exerciseType) {
		this.exerciseType = exerciseType;

		String sets = this.getResources().getString(R.string.text_sets).toUpperCase(Locale.US);
		exerciseNameTextView.setText(exerciseType.getExerciseName() + " " + sets);
		this.exerciseNameLowerCase = exerciseType.getExerciseName().toLowerCase(Locale.US);

		// Locked workout types fall back to 5x5
		WorkoutType workoutType = Exercise.getSavedWorkoutType(exerciseType);
		// Only the local choice used for display falls back; the saved workout type is not changed
		// here.
		if (workoutType == WorkoutType.THREE_FIVE && !Purchases.isThreeFivePurchased()) {
			workoutType = WorkoutType.FIVE_FIVE;
		}

		// 3x3 and 3x1 are both gated by the single 3x3 purchase.
		if ((workoutType == WorkoutType.THREE_ONE || workoutType == WorkoutType.THREE_THREE) && !Purchases.isThreeThreePurchased()) {
			workoutType = WorkoutType.FIVE_FIVE;
		}

		// Clears every mark first so that exactly one scheme is shown as selected after the switch
		// below.
		resetSetViews();

		switch (workoutType) {
			case FIVE_FIVE:
				fiveFiveSetView.setCompleted(true);
				break;
			case THREE_FIVE:
				threeFiveSetView.setCompleted(true);
				break;
			case THREE_THREE:
				threeThreeSetView.setCompleted(true);
				break;
			case THREE_ONE:
				threeOneSetView.setCompleted(true);
				break;
		}

		// Deadlift gets a fixed message and no history-based analysis.
		if (exerciseType == ExerciseType.DEADLIFT) {
			showDeadliftLayout();
		}
		else {
			updateRecommendation();
		}

		// refreshDescription reads the saved type itself, so the description follows the stored
		// value rather than the display fallback above.
		refreshDescription();
	}

	private void refreshDescription() {
		WorkoutType savedWorkoutType = Exercise.getSavedWorkoutType(exerciseType);
		switch (savedWorkoutType) {
			case FIVE_FIVE:
				descriptionTextView.setText(R.string.text_sets_info_5x5);
				break;
			case THREE_FIVE:
				descriptionTextView.setText(R.string.text_sets_info_3x5);
				break;
			case THREE_THREE:
				descriptionTextView.setText(R.string.text_sets_info_3x3);
				break;
			case THREE_ONE:
				descriptionTextView.setText(R.string.text_sets_info_3x1);
				break;
		}
	}

	/**
	 * Builds the advice text in stages: the switched-on-weight line, then a message based on the
	 * current scheme, which the failure analysis below may replace.
	 */
	private void updateRecommendation() {
		updateSwitchedOnWeight();

		recommendationTextView.setVisibility(VISIBLE);

		// Starts from the saved type but uses the scheme of the single entry returned by
		// getRecentExercises when there is one.
		WorkoutType workoutTypeFromDatabase = Exercise.getSavedWorkoutType(exerciseType);
		ArrayList<Exercise> exercises = Database.getInstance().getRecentExercises(exerciseType, 1);
		if (exercises != null && exercises.size() > 0) {
			workoutTypeFromDatabase = exercises.get(0).getWorkoutType();
		}

		// Each case names the current scheme and the one after it; 3x1 has no follow-up, so the
		// recommendation is hidden and the method returns before any failure analysis.
		switch (workoutTypeFromDatabase) {
			case FIVE_FIVE:
				recommendationTextView.setText(getResources().getString(R.string.text_recommendation_workout_not_yet_started_start_with, exerciseNameLowerCase, WorkoutType.FIVE_FIVE.getTitle(), WorkoutType.THREE_FIVE.getTitle()));
				break;
			case THREE_FIVE:
				recommendationTextView.setText(getResources().getString(R.string.text_recommendation_workout_not_yet_started_start_with, exerciseNameLowerCase, WorkoutType.THREE_FIVE.getTitle(), WorkoutType.THREE_THREE.getTitle()));
				break;
			case THREE_THREE:
				recommendationTextView.setText(getResources().getString(R.string.text_recommendation_workout_not_yet_started_start_with, exerciseNameLowerCase, WorkoutType.THREE_THREE.getTitle(), WorkoutType.THREE_ONE.getTitle()));
				break;
			case THREE_ONE:
				updateSwitchedOnWeight();

				recommendationTextView.setVisibility(GONE);

				return;
		}

		ArrayList<Exercise> exerciseHistory = Database.getInstance().getExercises(exerciseType, false);
		ArrayList<ExerciseFail> exerciseFails = collectFailedSets(workoutTypeFromDatabase, exerciseHistory);
		// With no failure runs, the start-with message set above is left as it is.
		if (exerciseFails.size() > 0) {
			// A run of six or more failures takes priority; only when there is none are the
			// shorter-run messages used.
			if (!applyFailureRecommendation(workoutTypeFromDatabase, exerciseFails, exerciseHistory)) {
				applyFailures(workoutTypeFromDatabase, exerciseFails, exerciseHistory);
			}
		}
	}

	// Groups consecutive failed exercises of the given workout type into runs
	private ArrayList<ExerciseFail> collectFailedSets(WorkoutType workoutType, ArrayList<Exercise> exerciseHistory) {
		// Example: for history [ok, fail, fail, ok, fail] of one scheme this returns two runs,
		// indices 1 to 2 (two failures) and 4 to 4 (one failure). An entry of another scheme ends
		// a run just as a success does.
		ArrayList<ExerciseFail> exerciseFails = new ArrayList<>();
		ExerciseFail exerciseFail = null;

		for (int i = 0; i < exerciseHistory.size(); i++) {
			Exercise exercise = exerciseHistory.get(i);
			if (!exercise.isSuccess() && exercise.getWorkoutType() == workoutType) {
				if (exerciseFail == null) {
					exerciseFail = new ExerciseFail(i);
				}
				exerciseFail.exercises.add(exercise);
			}
			else {
				if (exerciseFail != null) {
					// The run ended at the previous entry, because entry i broke it.
					exerciseFail.endIndex = i - 1;
					exerciseFails.add(exerciseFail);
				}
				exerciseFail = null;
			}
		}

		// A run still open after the loop reaches the last entry of the list; later checks of
		// endIndex == size - 1 test for exactly this case.
		if (exerciseFail != null) {
			exerciseFail.endIndex = exerciseHistory.size() - 1;
			exerciseFails.add(exerciseFail);
		}

		return exerciseFails;
	}

	// Recommends switching to the next workout type after a run of six or more failures
	private boolean applyFailureRecommendation(WorkoutType workoutType, ArrayList<ExerciseFail> exerciseFails, ArrayList<Exercise> exerciseHistory) {
		// Only the first run in list order with six or more failures is used.
		for (ExerciseFail exerciseFail : exerciseFails) {
			if (exerciseFail.getFailCount() >= 6) {
				// When a run has exactly six failures and reaches the end of the list, the deload
				// message is used. For failures at 100, 100, 100, 90, 90, 90 it quotes 100 from
				// the first failure and 90 from the fourth, plus Workout.deloadWeight(90).
				if (exerciseFail.getFailCount() == 6 &&
						exerciseFail.endIndex == exerciseHistory.size() - 1)	{

					float firstWeight = exerciseFail.exercises.get(0).getWeightOrDefault();
					float deloadWeight = exerciseFail.exercises.get(3).getWeightOrDefault();

					recommendationTextView.setText(getResources().getString(R.string.text_recommendation_workout_not_yet_started_start_with_deload,
							UtilityMethods.formatWeight(firstWeight), UtilityMethods.formatWeight(deloadWeight), workoutType.getTitle(),
							UtilityMethods.formatWeight(Workout.deloadWeight(deloadWeight)), WorkoutType.getNextWorkoutType(workoutType).getTitle()));
				}
				else {
					// Used for runs longer than six, or for a run of six that ends before the last
					// entry.
					recommendationTextView.setText(getResources().getString(R.string.text_recommendation_use_workout_message, UtilityMethods.formatExerciseName(exerciseType.getExerciseName()),
							workoutType.getTitle(), WorkoutType.getNextWorkoutType(workoutType).getTitle()));
				}
				// The buy button appears only if the next scheme is not yet purchased.
				updateUnlockButton(WorkoutType.getNextWorkoutType(workoutType));
				return true;
			}
		}
		return false;
	}

	private void applyFailures(WorkoutType workoutType, ArrayList<ExerciseFail> exerciseFails, ArrayList<Exercise> exerciseHistory) {
		// Every run here has at most five failures, because any run of six or more was already
		// handled by applyFailureRecommendation.
		if (exerciseFails.size() == 1) {
			showFailureMessage(workoutType, exerciseFails.get(0), exerciseHistory);
		}
		else {
			// With several runs, the last one in the list decides the message whenever it has
			// three or more failures.
			ExerciseFail latestExerciseFail = exerciseFails.get(exerciseFails.size() - 1);
			if (latestExerciseFail.getFailCount() >= 3) {
				showFailureMessage(workoutType, latestExerciseFail, exerciseHistory);
			}
			else {
				// Otherwise the generic message is shown, then replaced below if any earlier run
				// reached three failures.
				recommendationTextView.setText(getResources().getString(R.string.text_workout_not_yet_started_start_with, exerciseNameLowerCase, workoutType.getTitle(), WorkoutType.getNextWorkoutType(workoutType).getTitle()));

				for (ExerciseFail exerciseFailInner : exerciseFails) {
					if (exerciseFailInner.getFailCount() >= 3 && exerciseFailInner != latestExerciseFail) {
						recommendationTextView.setText(getResources().getString(R.string.text_recommendation_eyes_on_the_prize, exerciseNameLowerCase, workoutType.getTitle(), WorkoutType.getNextWorkoutType(workoutType).getTitle()));
					}
				}
			}
		}
	}

	private void showFailureMessage(WorkoutType workoutType, ExerciseFail exerciseFail, ArrayList<Exercise> exerciseHistory) {
		// Counts here are between 1 and 5 (see applyFailures), so every possible value has a case.
		switch (exerciseFail.getFailCount()) {
			case 1:
			case 2:
				// The time/times resource is chosen by count, e.g. 1 gives the singular form and 2
				// the plural.
				recommendationTextView.setText(getResources().getString(R.string.text_fail_message_1_to_2, exerciseFail.getFailCount(), getResources().getString(exerciseFail.getFailCount() > 1 ? R.string.text_times : R.string.text_time), exerciseNameLowerCase, workoutType.getTitle(), WorkoutType.getNextWorkoutType(workoutType).getTitle()));
				break;
			case 3:
				// A three-failure run that reaches the end of the list gets a deload figure taken
				// from the third failure's weight; an earlier run gets the plain start-with text.
				if (exerciseFail.endIndex == exerciseHistory.size() - 1) {
					float weight = exerciseFail.exercises.get(2).getWeightOrDefault();
					recommendationTextView.setText(getResources().getString(R.string.text_fail_message_3, exerciseNameLowerCase, UtilityMethods.formatWeight(Workout.deloadWeight(weight)), workoutType.getTitle(), WorkoutType.getNextWorkoutType(workoutType).getTitle()));
				}
				else {
					recommendationTextView.setText(getResources().getString(R.string.text_recommendation_workout_not_yet_started_start_with_3, exerciseNameLowerCase, workoutType.getTitle(), WorkoutType.getNextWorkoutType(workoutType).getTitle()));
				}
				break;
			case 4:
			case 5:
				// Uses the weight of the run's final failure, e.g. index 3 for four failures and
				// index 4 for five.
				float failWeight = exerciseFail.exercises.get(exerciseFail.getFailCount() - 1).getWeightOrDefault();
				recommendationTextView.setText(getResources().getString(exerciseFail.getFailCount() == 4 ? R.string.text_fail_message_4 : R.string.text_fail_message_5, exerciseNameLowerCase, UtilityMethods.formatWeight(failWeight), workoutType.getTitle(), UtilityMethods.formatWeight(Workout.deloadWeight(failWeight)), WorkoutType.getNextWorkoutType(workoutType).getTitle()));
				break;
		}
	}

	// Shows the weights at which the exercise was switched to each workout type other than 5x5
	private void updateSwitchedOnWeight() {
		// Skipped when the history is empty, so the line stays hidden.
		ArrayList<Exercise> exerciseHistory = Database.getInstance().getExerciseHistory(exerciseType);
		if (exerciseHistory.size() > 0) {
			HashMap<WorkoutType, Float> workoutWeight = new HashMap<>();

			// The map is seeded with the last entry's scheme and its weight in kg.
			WorkoutType workoutType = exerciseHistory.get(exerciseHistory.size() - 1).getWorkoutType();
			workoutWeight.put(workoutType, exerciseHistory.get(exerciseHistory.size() - 1).getWeight().getKg());

			// Walking backwards, each change of scheme stores the weight of the entry where the
			// change was found, and put overwrites any earlier value for that scheme. For schemes
			// [5x5, 5x5, 3x5, 3x5] with weights [60, 62, 64, 66], 3x5 maps to 66 and 5x5 maps to
			// 62.
			for (int i = exerciseHistory.size() - 1; i > -1; i--) {
				Exercise exercise = exerciseHistory.get(i);
				if (workoutType != exercise.getWorkoutType()) {
					workoutType = exercise.getWorkoutType();
					workoutWeight.put(workoutType, exercise.getWeight().getKg());
				}
			}

			// The text needs at least two distinct schemes; with only one it falls through and the
			// line is hidden.
			if (workoutWeight.size() > 1) {
				ArrayList<WorkoutType> keys = new ArrayList<>(workoutWeight.keySet());
				// Sorting by enum ordinal lists the schemes in declaration order, whatever order
				// the HashMap returns.
				Collections.sort(keys, new Comparator<WorkoutType>() {

					@Override
					public int compare(WorkoutType lhs, WorkoutType rhs) {
						return compareByOrdinal(lhs, rhs);
					}

					public int compareByOrdinal(WorkoutType lhs, WorkoutType rhs) {
						return Integer.valueOf(lhs.ordinal()).compareTo(rhs.ordinal());
					}

				});

				ArrayList <String> workoutWeightString = new ArrayList<>();
				for (WorkoutType key : keys) {
					// 5x5 is left out of the text; only the other schemes are reported.
					if (key == WorkoutType.FIVE_FIVE) {
						continue;
					}

					workoutWeightString.add(getResources().getString(R.string.text_workout_at_weight, key.getTitle(), UtilityMethods.formatWeight(workoutWeight.get(key))));
				}

				switchedOnWeightTextView.setVisibility(VISIBLE);
				switchedOnWeightTextView.setText(getResources().getString(R.string.text_switched_on_weight, TextUtils.join(", ", workoutWeightString)));
				// Returns early so that the GONE below does not hide the text that was just set.
				return;
			}
		}

		switchedOnWeightTextView.setVisibility(GONE);
	}

	private void showDeadliftLayout() {
		fiveFiveSetView.getTextView().setText(R.string.text_deadlift);
		// INVISIBLE keeps the space these views take up, unlike GONE.
		threeFiveSetView.setVisibility(INVISIBLE);
		threeThreeSetView.setVisibility(INVISIBLE);
		threeOneSetView.setVisibility(INVISIBLE);
		switchedOnWeightTextView.setVisibility(GONE);
		recommendationTextView.setText(R.string.text_deadlift_recommendation);
		descriptionTextView.setVisibility(GONE);
	}

	@OnClick(R.id.fiveFiveSetView)
	void onFiveFiveSetClicked() {
		// Deadlift supports 5x5 only, so taps here do nothing for it.
		if (exerciseType == ExerciseType.DEADLIFT) {
			return;
		}

		// 5x5 needs no purchase check; the steps match completeSetView: mark, save, possibly offer
		// a switch of the current workout, then refresh the description.
		resetSetViews();
		fiveFiveSetView.setCompleted(true);

		Exercise.setSavedWorkoutType(exerciseType, WorkoutType.FIVE_FIVE);
		setWorkoutTypeToCurrentWorkout(WorkoutType.FIVE_FIVE);
		refreshDescription();
	}

	@OnClick(R.id.threeFiveSetView)
	void onThreeFiveSetClicked() {
		// When 3x5 is locked, the dialog opens and nothing is saved.
		if (!Purchases.isThreeFivePurchased()) {
			showUnlockThreeFiveDialog();
		}
		else {
			completeSetView(threeFiveSetView, WorkoutType.THREE_FIVE);
		}
	}

	@OnClick(R.id.threeThreeSetView)
	void onThreeThreeSetClicked() {
		if (!Purchases.isThreeThreePurchased()) {
			showUnlockThreeThreeDialog();
		}
		else {
			completeSetView(threeThreeSetView, WorkoutType.THREE_THREE);
		}
	}

	@OnClick(R.id.threeOneSetView)
	void onThreeOneSetClicked() {
		// 3x1 is unlocked by the 3x3 purchase, so it shows the same dialog as 3x3.
		if (!Purchases.isThreeThreePurchased()) {
			showUnlockThreeThreeDialog();
		}
		else {
			completeSetView(threeOneSetView, WorkoutType.THREE_ONE);
		}
	}

	@OnClick(R.id.unlockButton)
	void unlockButtonClicked() {
		// The product is chosen from the scheme after the saved one, which is the scheme
		// updateUnlockButton offered.
		WorkoutType workoutType = WorkoutType.getNextWorkoutType(Exercise.getSavedWorkoutType(exerciseType));
		Purchases.OnPurchaseFinishedListener onPurchaseFinished = new Purchases.OnPurchaseFinishedListener() {
			@Override
			public void onPurchaseFinished(boolean success) {
				if (success) {
					// The button is hidden only after a successful purchase; a failed purchase
					// leaves it visible.
					unlockButton.setVisibility(GONE);
				}
			}
		};
		// A next scheme with no case here starts no purchase.
		switch (workoutType) {
			case THREE_FIVE:
				Purchases.getInstance().purchaseThreeFive("Sets/Reps settings", onPurchaseFinished);
				break;
			case THREE_THREE:
			case THREE_ONE:
				Purchases.getInstance().purchaseThreeThree("Sets/Reps settings", onPurchaseFinished);
				break;
		}
	}

	private void showUnlockThreeFiveDialog() {
		// Without a MainActivity instance, no dialog is shown and the tap has no effect.
		if(MainActivity.getInstance() != null) {
			new CustomAlertDialog.Builder(MainActivity.getInstance())
					.setTitle(R.string.text_unlock_3x5)
					.setMessage(R.string.text_unlock_3x5_description)
					.setPositiveButton(R.string.text_buy, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Purchases.getInstance().purchaseThreeFive("MenuSwitch3x5Button", new Purchases.OnPurchaseFinishedListener() {
								@Override
								public void onPurchaseFinished(boolean success) {
									if (MainActivity.getInstance() != null) {
										// Runs whether or not the purchase succeeded, and always
										// reopens the screen for squat.
										MainActivity.getInstance().showFragment(SetsRepsFragment.newInstance(ExerciseType.SQUAT));
									}
								}
							});
						}
					})
					.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if (MainActivity.getInstance() != null)
								MainActivity.getInstance().showFragment(SetsRepsFragment.setupTabs());
						}
					})
					.create().show();
		}
	}

	private void showUnlockThreeThreeDialog() {
		if(MainActivity.getInstance() != null) {
			new CustomAlertDialog.Builder(MainActivity.getInstance())
					.setTitle(R.string.text_unlock_3x3x1)
					.setMessage(R.string.text_unlock_3x3x1_description)
					.setPositiveButton(R.string.text_buy_3x3, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Buys the same product that unlocks both 3x3 and 3x1.
							Purchases.getInstance().purchaseThreeThree("MenuSwitch3x3Button", new Purchases.OnPurchaseFinishedListener() {
								@Override
								public void onPurchaseFinished(boolean success) {
									if (MainActivity.getInstance() != null) {
										MainActivity.getInstance().showFragment(SetsRepsFragment.newInstance(ExerciseType.SQUAT));
									}
								}
							});
						}
					})
					.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if (MainActivity.getInstance() != null)
								MainActivity.getInstance().showFragment(SetsRepsFragment.setupTabs());
						}
					})
					.create().show();
		}
	}

	/**
	 * Keeps the same order as the 5x5 handler: clear marks, mark this view, save the scheme, offer
	 * to update the current workout, refresh the description.
	 */
	private void completeSetView(SetView setView, WorkoutType workoutType) {
		resetSetViews();
		setView.setCompleted(true);

		Exercise.setSavedWorkoutType(exerciseType, workoutType);
		setWorkoutTypeToCurrentWorkout(workoutType);
		refreshDescription();
	}

	private void setWorkoutTypeToCurrentWorkout(WorkoutType workoutType) {
		Workout currentWorkout = Workout.getCurrentWorkout();
		if (currentWorkout != null) {
			Exercise exercise = currentWorkout.getExerciseByType(exerciseType);
			// The dialog appears only when a current workout exists, contains this exercise, and
			// uses a different scheme.
			if (exercise != null && exercise.getWorkoutType() != workoutType) {
				showConfirmSwitchDialog(exercise, workoutType);
			}
		}
	}

	private void showConfirmSwitchDialog(final Exercise exercise, final WorkoutType workoutType) {
		new CustomAlertDialog.Builder(getContext())
				.setTitle(R.string.text_sets)
				.setMessage(getResources().getString(R.string.text_are_you_sure, exerciseType.getExerciseName().toLowerCase(Locale.US)))
				.setPositiveButton(R.string.text_yes, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Confirming changes the scheme, clears the exercise's sets and saves the
						// workout; the No button has no listener, so it only closes the dialog.
						exercise.setWorkoutType(workoutType);
						exercise.resetSets();

						Workout.saveCurrentWorkout();
					}
				})
				.setNegativeButton(R.string.text_no, null)
				.show();
	}

	private void updateTextColors() {
		fiveFiveSetView.getTextView().setTextColor(getResources().getColor(R.color.black_bg));

		// Locked schemes are drawn grey and unlocked ones black; this runs on every reset so
		// colours follow the purchase state.
		if (!Purchases.isThreeFivePurchased()) {
			threeFiveSetView.getTextView().setTextColor(getResources().getColor(R.color.grey_60));
		}
		else {
			threeFiveSetView.getTextView().setTextColor(getResources().getColor(R.color.black_bg));
		}

		if (!Purchases.isThreeThreePurchased()) {
			threeThreeSetView.getTextView().setTextColor(getResources().getColor(R.color.grey_60));
			threeOneSetView.getTextView().setTextColor(getResources().getColor(R.color.grey_60));
		}
		else {
			threeThreeSetView.getTextView().setTextColor(getResources().getColor(R.color.black_bg));
			threeOneSetView.getTextView().setTextColor(getResources().getColor(R.color.black_bg));
		}
	}

	/**
	 * Called by the constructor, setExercise and every selection, so the marks and colours are
	 * refreshed together.
	 */
	private void resetSetViews() {
		fiveFiveSetView.setCompleted(false);
		threeThreeSetView.setCompleted(false);
		threeFiveSetView.setCompleted(false);
		threeOneSetView.setCompleted(false);

		updateTextColors();
	}

	private void updateUnlockButton(WorkoutType workoutType) {
		switch (workoutType) {
			case THREE_FIVE:
				// 5x5 has no case, so the button is never shown for it.
				if (!Purchases.isThreeFivePurchased()) {
					unlockButton.setText(R.string.text_buy);
					unlockButton.setVisibility(VISIBLE);
				}
				break;
			case THREE_THREE:
			case THREE_ONE:
				if (!Purchases.isThreeThreePurchased()) {
					unlockButton.setText(R.string.text_buy_3x3);
					unlockButton.setVisibility(VISIBLE);
				}
				break;
		}
	}

	/**
	 * A run of consecutive failed exercises of one scheme within the history list, filled by
	 * collectFailedSets.
	 */
	private class ExerciseFail {
		public ArrayList<Exercise> exercises;
		public int startIndex;
		/**
		 * Index of the run's last entry; it is set only when collectFailedSets closes the run.
		 */
		public int endIndex;

		public ExerciseFail(int startIndex) {
			this.exercises = new ArrayList<>();
			this.startIndex = startIndex;
		}

		/**
		 * The run length is the number of failures it holds; it is never zero, because a run is
		 * created only when a failure is added.
		 */
		public int getFailCount() {
			return exercises.size();
		}
	}
}
