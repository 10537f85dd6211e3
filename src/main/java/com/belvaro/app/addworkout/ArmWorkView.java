/*
 * Shows one workout's arm exercise as three tappable sets plus a weight line, and switches to a
 * progression message once every set is done. setArmWork supplies the model: it stores the
 * ArmWork, finds the previous one for comparison, fills the set views and the target-reps label,
 * and writes the weight text. Until it is called, set and weight taps do nothing. A set tap goes
 * through setViewClicked, which updates the model and notifies the listener. On full completion it
 * calls showCompletedState, which builds the message and, one second later, animates from the set
 * buttons to that message; tapping the message swaps the two back.
 */
package com.belvaro.app.addworkout;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.ArmWork;
import com.belvaro.app.model.Exercise.Set;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.Database;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.app.utils.VisibilityAnimation;

import java.util.ArrayList;
import java.util.Locale;

public class ArmWorkView extends RelativeLayout {
	SetView setView1;
	SetView setView2;
	SetView setView3;
	SetView setView4;
	SetView setView5;
	LinearLayout buttonsLayout;
	TextView titleTextView;
	TextView weightTextView;
	TextView weightCompletedTextView;
	TextView messageTextView;
	TextView targetRepsTextView;

	/**
	 * Target-reps label computed in setArmWork; it is null when the exercise is weighted, and
	 * messageTextViewClicked uses it to decide whether to show or hide targetRepsTextView again.
	 */
	private String targetRepsText;
	/**
	 * Runs the runnable on the main thread one second after a set tap completes the exercise; the
	 * runnable switches to the completed layout with animation.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			setViewsVisibility(false, true);
		}
	};

	/**
	 * Rebuilt on every setWeight call and reused by showCompletedState for the completed line.
	 */
	private String weightLabel;
	private Workout workout;
	ArmWork armWork;
	/**
	 * Earlier arm work for this workout; it supplies the previous set values, the target reps and
	 * the baseline for deciding whether reps improved.
	 */
	ArmWork previousArmWork;

	public interface ArmWorkViewListener {
		/**
		 * Called after every set tap with the set and its new value, which is -1 once the cycle
		 * wraps past 0.
		 */
		void onSetValueChanged(Set set, int value);
	}

	private ArmWorkViewListener listener;

	public ArmWorkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_set_arm, this);

		setBackgroundResource(R.drawable.border_finished);
		setPadding(0, 0, 0, DIPConvertor.dipToPx(10));

		// In the layout editor preview the constructor stops after inflating, so the injected
		// fields stay unset and none of the set or layout setup below runs.
		if (isInEditMode()) return;

		// This is how you use the ButterKnife to inject Views into a View
		ButterKnife.a(this);

		// Only sets 1–3 get a Set; sets 4 and 5 are cleared and only open a help dialog when
		// tapped.
		setView1.setSet(Set.SET_1);
		setView2.setSet(Set.SET_2);
		setView3.setSet(Set.SET_3);
		setView4.clearValue();
		setView5.clearValue();

		// weightTextView is pinned to the parent's right edge and targetRepsTextView is placed to
		// its left; passing 0 to addRule removes the rule that was there before.
		RelativeLayout.LayoutParams layoutParams = (LayoutParams) weightTextView.getLayoutParams();
		layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		weightTextView.requestLayout();

		layoutParams = (LayoutParams) targetRepsTextView.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.weightTextView);
		targetRepsTextView.requestLayout();
		targetRepsTextView.setTextColor(getResources().getColor(R.color.textBlue));
		targetRepsTextView.setAllCaps(true);
		targetRepsTextView.setText(null);
	}

	// Each tap cycles a set: empty -> full reps, then counts down to 0, then back to empty
	void setViewClicked(SetView view) {
		if (armWork != null) {
			// Any change to a set un-dismisses the completion message, so it can appear again.
			armWork.setMessageDismissed(false);

			Set set = view.getSet();
			int value = armWork.getSetValue(set);
			// Worked cycle for bodyweight: -1 -> 10 -> 9 -> ... -> 0 -> -1; with weight the first
			// tap gives 5 instead of 10.
			int valueIncrement = armWork.hasWeight() ? 5 : 10;

			if (value == -1) {
				armWork.setSetValue(set, valueIncrement);
			} else if (value > 0) {
				armWork.setSetValue(set, --value);
			} else {
				armWork.setSetValue(set, -1);
			}
			view.setValueFromSet(armWork.getSetValue(set));

			// Passing false delays the switch to the completed layout by one second, so the tapped
			// value is seen first.
			if (armWork.isFullyCompleted()) {
				showCompletedState(false);
			}

			if (listener != null) {
				listener.onSetValueChanged(set, armWork.getSetValue(set));
			}
		}
	}

	void disabledSetClicked() {
		// The exercise name is lowercased with Locale.US, so the device locale cannot change the
		// lowercase letters in the help text.
		if (armWork == null || getContext() == null) return;
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
		builder.setTitle(R.string.help)
				.setMessage(getResources().getString(R.string.help_arm_work_1, armWork.getArmExercise().getExerciseName().toLowerCase(Locale.US)))
				.setPositiveButton(R.string.ok_uppercase, null)
				.setTag("Arm work 4 and 5 sets")
				.show();
	}

	public void setArmWorkViewListener(ArmWorkViewListener listener) {
		this.listener = listener;
	}

	public void setArmWork(Workout workout) {
		setView1.refresh();
		setView2.refresh();
		setView3.refresh();

		this.armWork = workout.getArmWork();
		this.workout = workout;
		this.previousArmWork = armWork.getPreviousArmWork(workout);

		// There is no default branch, but setWeight below rewrites the title for every exercise
		// anyway.
		switch (armWork.getArmExercise()) {
			case CHINUPS:
				titleTextView.setText(R.string.chinups);
				break;
			case DIPS:
				titleTextView.setText(R.string.dips);
				break;
		}

		// Previous set values are shown only when neither the current nor the previous arm work
		// has weight.
		if (previousArmWork != null && (!armWork.hasWeight() && !previousArmWork.hasWeight())) {
			setView1.setPrevValue(previousArmWork.getSetValue(Set.SET_1));
			setView2.setPrevValue(previousArmWork.getSetValue(Set.SET_2));
			setView3.setPrevValue(previousArmWork.getSetValue(Set.SET_3));
		}
		setView1.setValueFromSet(armWork.getSetValue(Set.SET_1));
		setView2.setValueFromSet(armWork.getSetValue(Set.SET_2));
		setView3.setValueFromSet(armWork.getSetValue(Set.SET_3));

		if (armWork.hasWeight()) {
			setWeight(armWork.getWeight());
			targetRepsTextView.setVisibility(View.GONE);
			targetRepsText = null;
		} else {
			setWeight(0);
			if (previousArmWork != null && !previousArmWork.hasWeight()) {
				// The target is the previous total plus one, capped at 30: previous sets 8+8+7=23
				// give 24, and a previous total of 30 stays at 30.
				int targetReps = Math.min(30, previousArmWork.getSetsSum() + 1);
				this.targetRepsText = getResources().getString(R.string.target_reps, targetReps);
				targetRepsTextView.setText(targetRepsText);
				targetRepsTextView.setVisibility(View.VISIBLE);
			} else {
				targetRepsTextView.setVisibility(View.GONE);
			}
		}

		// The completed state appears at once, without animation, only when the workout id equals
		// -1 and the message has not been dismissed.
		if (armWork.isFullyCompleted() && this.workout.getId() == -1) {
			if (!armWork.isMessageDismissed()) showCompletedState(true);
		}
	}

	void weightClicked() {
		if (armWork != null) {
			final ExerciseWeightDialog dialog = new ExerciseWeightDialog(getContext(), armWork);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					Float weight = dialog.getEnteredWeight();
					// A null entered weight leaves both the model and the views untouched.
					if (weight != null) {
						// The weight is stored in kg or lb, depending on the unit setting.
						if (UtilityMethods.isMetric()) {
							armWork.setKg(weight);
						} else {
							armWork.setLb(weight);
						}

						// Any nonzero weight, including a negative assistance value, caps sets 1–3
						// at 5 reps; a set at 10 becomes 5.
						if (!UtilityMethods.floatEquals(weight, 0)) {
							clampSetValue(Set.SET_1, setView1);
							clampSetValue(Set.SET_2, setView2);
							clampSetValue(Set.SET_3, setView3);
						}

						setWeight(dialog.getEnteredWeight());
						if (armWork.hasWeight()) {
							targetRepsTextView.setVisibility(View.GONE);
						} else if (previousArmWork != null && previousArmWork.hasWeight()) {
							targetRepsTextView.setVisibility(View.VISIBLE);
						}
					}
				}
			});
			dialog.show();
		}
	}

	/**
	 * This method sets the exercise weight.
	 */
	final void setWeight(float weight) {
		// Three cases: 0 gives the bodyweight label with "3x10"; a positive weight gives "BW + w"
		// with "3x5" and a weighted title; a negative weight gives "BW w" with an assisted title.
		// The completed line is then refreshed so it matches.
		weightLabel = null;
		if (UtilityMethods.floatEquals(weight, 0)) {
			weightLabel = getResources().getString(R.string.bw);
			weightTextView.setText("3x10 " + weightLabel);
			titleTextView.setText(armWork.getArmExercise().getExerciseName());
		} else if (weight > 0) {
			weightLabel = getResources().getString(R.string.bw) + " + " + UtilityMethods.formatWeight(weight, true);
			weightTextView.setText("3x5 " + weightLabel);
			titleTextView.setText(armWork.getArmExercise() == ArmWork.ArmExercise.DIPS ? R.string.weighted_dips : R.string.weighted_chinups);
		} else {
			weightLabel = getResources().getString(R.string.bw) + " " + UtilityMethods.formatWeight(weight, true);
			titleTextView.setText(armWork.getArmExercise() == ArmWork.ArmExercise.DIPS ? R.string.assisted_dips : R.string.assisted_chinups);
			weightTextView.setText("3x5 " + weightLabel);
		}
		weightCompletedTextView.setText(armWork.getRepsString() + " " + weightLabel);
	}

	void messageTextViewClicked() {
		// Running animations are cancelled before the set layout is animated back in, so the two
		// do not fight.
		clearAnimations();
		setViewsVisibility(false, false);
		// Marks the message dismissed, so setArmWork will not show it again until a set changes.
		armWork.setMessageDismissed(true);
		// If there is target text, targetRepsTextView fades in when it is gone; if there is none,
		// it fades out when it is visible.
		if (!TextUtils.isEmpty(targetRepsText)) {
			targetRepsTextView.setText(targetRepsText);
			if (targetRepsTextView.getVisibility() == View.GONE) {
				targetRepsTextView.startAnimation(new VisibilityAnimation(targetRepsTextView, true));
			}
		} else {
			if (targetRepsTextView.getVisibility() == View.VISIBLE) {
				targetRepsTextView.startAnimation(new VisibilityAnimation(targetRepsTextView, false));
			}
		}
	}

	private void clearAnimations() {
		weightCompletedTextView.clearAnimation();
		weightTextView.clearAnimation();
		buttonsLayout.clearAnimation();
		messageTextView.clearAnimation();
		targetRepsTextView.clearAnimation();
	}

	/**
	 * The message depends on whether the exercise is weighted; true applies the visibilities
	 * directly, and false posts the runnable after 1000 ms.
	 */
	private void showCompletedState(boolean immediately) {
		clearAnimations();
		if (armWork.hasWeight()) {
			updateWeightMessage();
		} else {
			updateSetsMessage();
		}
		weightCompletedTextView.setText(armWork.getRepsString() + " " + weightLabel);

		if (immediately) {
			setViewsVisibility(immediately, true);
		} else {
			// Removing any pending run first means rapid taps cause only one delayed switch.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
		}
	}

	private void updateSetsMessage() {
		int reps = armWork.getSetsSum();
		int nextReps = reps + 1;

		// When the reps are enough to add weight, the message suggests an increment; an increment
		// of 0 falls back to 2.5 in metric or 5 otherwise.
		if (armWork.isEnoughForWeight()) {
			float weightIncrement = MicroIcrements.getIncrement(armWork);
			if (UtilityMethods.floatEquals(0, weightIncrement)) {
				weightIncrement = UtilityMethods.isMetric() ? 2.5f : 5f;
			}
			messageTextView.setText(
					getResources().getString(
							R.string.weight_increment_suggestion,
							Integer.toString(reps) + " " + UtilityMethods.pluralize(reps, R.string.rep, R.string.reps),
							UtilityMethods.weightToString(weightIncrement)));
		} else {
			// With no previous arm work, or with more total reps than last time, the message names
			// the next target; 25 reps gives a target of 26. Otherwise the success-without-weight
			// message is used.
			if (previousArmWork == null || reps > previousArmWork.getSetsSum()) {
				messageTextView.setText(
						getResources().getString(
								R.string.return_to_workout_ok_message,
								Integer.toString(reps) + " " + UtilityMethods.pluralize(reps, R.string.rep, R.string.reps),
								nextReps,
								UtilityMethods.pluralize(nextReps, R.string.rep, R.string.reps)));
			} else {
				messageTextView.setText(
						getResources().getString(
								R.string.success_suggestion_without_weight,
								Integer.toString(reps) + " " + UtilityMethods.pluralize(reps, R.string.rep, R.string.reps)));
			}
		}
	}

	private void updateWeightMessage() {
		float currentWeight = UtilityMethods.isMetric() ? armWork.getKg() : armWork.getLb();
		// The suggested next weight is the current weight in the user's unit plus the increment
		// for this arm work.
		float weight = currentWeight + MicroIcrements.getIncrement(armWork);

		if (armWork.isSuccessWithWeight()) {
			messageTextView.setText(getResources().getString(R.string.weighted_exercise_message,
					UtilityMethods.weightToString(weight)));
		} else {
			// This workout's arm work is appended to the list from the database, and
			// ArmWork.isDeloadNeeded on that list chooses between retrying the current weight and
			// a deloaded one.
			Database db = Database.getInstance();
			ArrayList<ArmWork> armWorks = db.getArmWorks(workout, workout.getRoutineType(), 2);
			armWorks.add(workout.getArmWork());

			boolean shouldDeload = ArmWork.isDeloadNeeded(armWorks);
			if (!shouldDeload) {
				messageTextView.setText(getResources().getString(R.string.weighted_exercise_retry_message, UtilityMethods.weightToString(currentWeight)));
			} else {
				float deloadedWeight = ArmWork.getDeloadedWeight(currentWeight);
				messageTextView.setText(getResources().getString(R.string.deload_message, UtilityMethods.weightToString(deloadedWeight)));
			}
		}
	}

	/**
	 * false animates each view toward its new state, and true sets the visibility directly; the
	 * completed state shows the message and completed line and hides the buttons, the weight and
	 * the target reps. INVISIBLE keeps each view's layout space.
	 */
	private void setViewsVisibility(boolean immediately, boolean completed) {
		if (!immediately) {
			weightCompletedTextView.startAnimation(new VisibilityAnimation(weightCompletedTextView, completed));
			messageTextView.startAnimation(new VisibilityAnimation(messageTextView, completed));
			buttonsLayout.startAnimation(new VisibilityAnimation(buttonsLayout, !completed));
			weightTextView.startAnimation(new VisibilityAnimation(weightTextView, !completed));
			targetRepsTextView.startAnimation(new VisibilityAnimation(targetRepsTextView, completed ? false : true));
		} else {
			messageTextView.setVisibility(completed ? View.VISIBLE : View.INVISIBLE);
			weightCompletedTextView.setVisibility(completed ? View.VISIBLE : View.INVISIBLE);
			buttonsLayout.setVisibility(completed ? View.INVISIBLE : View.VISIBLE);
			weightTextView.setVisibility(completed ? View.INVISIBLE : View.VISIBLE);
			targetRepsTextView.setVisibility(!completed ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Values of 5 or less, including -1, are untouched, and the view is refreshed only when the
	 * value was lowered.
	 */
	private void clampSetValue(Set set, SetView setView) {
		if (armWork.getSetValue(set) > 5) {
			armWork.setSetValue(set, 5);
			setView.setValueFromSet(armWork.getSetValue(set));
		}
	}
}
