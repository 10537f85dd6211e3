/*
 * Shows one exercise row of a workout: its title, the working weight, five tappable set counters
 * and, once the sets are done, a status message with the next weight. A caller binds it first with
 * bindExerciseType (title, weight, the extra 3x1 weight) and then with bindExercise (set values,
 * the message state and the 3x1 styling). Taps on sets cycle the stored rep count in the Exercise
 * and are reported through ExerciseViewListener, and the weight dialog rewrites weightString and
 * tells the same listener. updateWithDelay swaps the row between its editing and its completed
 * content, at once or after one second through a Handler that resetView and set taps cancel.
 */
package com.belvaro.app.addworkout;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.setsreps.SetsRepsFragment;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.app.utils.VisibilityAnimation;

public class ExerciseView extends RelativeLayout implements View.OnClickListener {

	@InjectView(R.id.messageTextView)
	protected TextView messageTextView;
	@InjectView(R.id.titleTextView)
	protected TextView titleTextView;
	@InjectView(R.id.weightTextView)
	protected TextView weightTextView;
	@InjectView(R.id.weightCompletedTextView)
	protected TextView weightCompletedTextView;
	@InjectView(R.id.buttonsLinearLayout)
	protected LinearLayout buttonsLinearLayout;
	@InjectView(R.id.setView1)
	protected SetView setView1;
	@InjectView(R.id.setView2)
	protected SetView setView2;
	@InjectView(R.id.setView3)
	protected SetView setView3;
	@InjectView(R.id.setView4)
	protected SetView setView4;
	@InjectView(R.id.setView5)
	protected SetView setView5;
	@InjectView(R.id.additionalWeightTextView)
	protected TextView additionalWeightTextView;
	/**
	 * Created lazily on the first delayed update; stays null until then, so cancelPendingUpdate
	 * checks it.
	 */
	private Handler handler;
	private Workout workout;
	Exercise exercise;
	ExerciseType exerciseType;
	/**
	 * Formatted weight with its unit, kept as the source of truth and parsed back by getWeight,
	 * onWeightClick and getStatusMessage.
	 */
	String weightString;
	/**
	 * Set while the view is off the window so a delayed update that fires late changes nothing.
	 */
	private boolean detached = false;
	ExerciseViewListener listener;

	public ExerciseView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.exercise_view, this);

		setBackgroundResource(R.drawable.background_even_cell);
		setPadding(0, 0, 0, DIPConvertor.dipToPixels(10));

		// The layout editor preview stops here, before the set views and listeners below are
		// touched.
		if (isInEditMode()) {
			return;
		}

		ButterKnife.a(this);

		setView1.setOnClickListener(this);
		setView2.setOnClickListener(this);
		setView3.setOnClickListener(this);
		setView4.setOnClickListener(this);
		setView5.setOnClickListener(this);

		additionalWeightTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onWeightClick();
			}
		});
	}

	public void setExerciseViewListener(ExerciseViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the title and weight texts and clears the set counters. The workout must hold an
	 * Exercise for this type, because its weight is read without a null check. The text built on
	 * the weight label is title, a space, then the weight, which updateThreeOneText relies on when
	 * it colours the part after the title.
	 */
	public void bindExerciseType(Workout workout, ExerciseType exerciseType) {
		this.workout = workout;
		this.exerciseType = exerciseType;

		if (this.workout != null) {
			titleTextView.setText(exerciseType.getExerciseName());

			Exercise exercise = workout.getExerciseByType(exerciseType);
			float weight = exercise.getWeightOrDefault();
			this.weightString = UtilityMethods.formatWeight(weight, true);
			this.weightTextView.setText(getExerciseTitle(exerciseType) + " " + weightString);

			additionalWeightTextView.setText(UtilityMethods.formatWeight(Workout.fivePercentWeight(weight), true));

			resetView();

			// Deadlift counts only the first set, so sets 2 to 5 are blanked.
			if (exerciseType == ExerciseType.DEADLIFT) {
				resetDeadliftSets();
			}
		}
	}

	/**
	 * Deadlift always uses a fixed label; other types take the title of the workout type saved for
	 * them.
	 */
	static String getExerciseTitle(ExerciseType exerciseType) {
		if (exerciseType == ExerciseType.DEADLIFT) {
			return BelvaroApplication.getInstance().getString(R.string.weight_floor_deadlift);
		} else {
			return Exercise.getSavedWorkoutType(exerciseType).getTitle();
		}
	}

	/**
	 * Loads the stored set values into the counters, capped by the rep target of the workout type:
	 * a stored 5 on a 3x3 or 3x1 exercise shows as 3. Nothing happens when workout is null.
	 */
	public void bindExercise(Workout workout, Exercise exercise) {
		if (workout != null) {

			this.workout = workout;
			this.exercise = exercise;

			int limitValue = 5;
			if (exercise.getWorkoutType() == WorkoutType.THREE_ONE ||
				exercise.getWorkoutType() == WorkoutType.THREE_THREE) {
				limitValue = 3;
			}

			setView1.setValueFromSet(Math.min(limitValue, exercise.getSetValue(Exercise.Set.SET_1)));
			setView2.setValueFromSet(Math.min(limitValue, exercise.getSetValue(Exercise.Set.SET_2)));
			setView3.setValueFromSet(Math.min(limitValue, exercise.getSetValue(Exercise.Set.SET_3)));
			setView4.setValueFromSet(Math.min(limitValue, exercise.getSetValue(Exercise.Set.SET_4)));
			setView5.setValueFromSet(Math.min(limitValue, exercise.getSetValue(Exercise.Set.SET_5)));

			//in deadlift workout don't consider all sets, only the first one
			if (exercise.getExerciseType() == ExerciseType.DEADLIFT) {
				resetDeadliftSets();
			}
			else if (exercise.getWorkoutType() != WorkoutType.FIVE_FIVE) {
				// Types other than 5x5 use only three sets, so counters 4 and 5 are blanked.
				resetLastTwoSets();
			}

			final boolean animate;
			// Compares the exerciseType field, which bindExerciseType set, not the type of the
			// exercise just passed in. Deadlift shows the message once any set is filled, the
			// others only once all are complete.
			if (exerciseType == ExerciseType.DEADLIFT) {
				animate = exercise.isSomeSetFilled();
			}
			else {
				animate = exercise.isAllCompete();
			}

			// The completed message appears without animation only if the user has not dismissed
			// it and the workout id is -1.
			if (animate && !exercise.isMessageDismissed() && workout.getId() == -1) {
				updateTexts(workout, true);
			}

			weightTextView.setTextColor(getResources().getColor(R.color.green_default));

			// Hidden for every type, then shown again just below for 3x1, which is the only type
			// that uses it.
			additionalWeightTextView.setVisibility(GONE);

			if (exercise.getWorkoutType() == WorkoutType.THREE_ONE) {
				if (exerciseType == ExerciseType.OVERHEAD_PRESS) {
					titleTextView.setText(R.string.overhead_shoulder_press);
				}

				updateThreeOneText();
			}
		}
	}

	/**
	 * For 3x1 the weight label and the extra weight swap colours depending on progress. With the
	 * title "Squat" and the text "Squat 100kg", the span starts at index 5 and covers " 100kg".
	 */
	final void updateThreeOneText() {
		additionalWeightTextView.setVisibility(VISIBLE);

		//once a set is filled, color the weight part that follows the title
		if (exercise.isSomeSetFilled()) {
			additionalWeightTextView.setTextColor(getResources().getColor(R.color.green_default));

			SpannableString commandSpan = new SpannableString(weightTextView.getText());
			commandSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.five_weight_color)),
					getExerciseTitle(exerciseType).length(),
					weightTextView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			weightTextView.setText(commandSpan);
		}
		else {
			additionalWeightTextView.setTextColor(getResources().getColor(R.color.five_weight_color));
			// Setting the plain string drops any span left from an earlier filled state.
			weightTextView.setText(weightTextView.getText().toString());
			weightTextView.setTextColor(getResources().getColor(R.color.green_default));
		}
	}

	/**
	 * Returns the row to its editing state: refreshes the counters, stops animations, marks the
	 * message dismissed, shows the weight and buttons at once and drops any queued delayed update.
	 */
	public void resetView() {
		setView1.refresh();
		setView2.refresh();
		setView3.refresh();
		setView4.refresh();
		setView5.refresh();

		clearAnimations();

		if (exercise != null) {
			exercise.setMessageDismissed(true);
		}
		boolean animate = false;

		setContentVisibility(false, !animate);
		cancelPendingUpdate();
	}

	private void clearAnimations() {
		weightTextView.clearAnimation();
		additionalWeightTextView.clearAnimation();
		weightCompletedTextView.clearAnimation();
		messageTextView.clearAnimation();
		buttonsLinearLayout.clearAnimation();
	}

	private void resetDeadliftSets() {
		setView2.clearValue();
		setView3.clearValue();
		setView4.clearValue();
		setView5.clearValue();
	}

	private void resetLastTwoSets() {
		setView4.clearValue();
		setView5.clearValue();
	}

	/**
	 * Tapping the message hides it with animation and keeps it hidden on later binds.
	 */
	@OnClick(R.id.messageTextView)
	protected void dismissMessage() {
		if (exercise != null) {
			exercise.setMessageDismissed(true);
		}

		setContentVisibility(false, false);
	}

	/**
	 * Opens the weight editor unless the listener declines; with no listener the dialog always
	 * opens.
	 */
	@OnClick(R.id.weightTextView)
	public void onWeightClick() {

		if (workout != null) {

			if (listener == null || listener.shouldShowWeightDialog(this)) {
				float weight = UtilityMethods.parseWeight(weightString);

				// Prefers the type of the bound exercise and falls back to the type from
				// bindExerciseType.
				final ExerciseType exerciseType = exercise != null ? exercise.getExerciseType() : this.exerciseType;

				// Passed to the dialog only when warmups are unlocked and the warmup was started
				// but not finished.
				boolean removeWarmupWeights = Purchases.isWarmupUnlocked() && workout != null && exercise != null &&
						exercise.getWarmup() != null && exercise.getWarmup().isSomeCompleted() && !exercise.isWarmupComplete();
				final ExerciseWeightDialog dialog = new ExerciseWeightDialog(getContext(), weight,
						exerciseType, removeWarmupWeights);

				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						// Acts only when the dialog returned a weight: rebuilds the label,
						// reapplies the 3x1 colouring, recomputes the extra weight and then
						// notifies the listener.
						if (dialog != null && weightTextView != null && dialog.getEnteredWeight() != null) {

							float weight = dialog.getEnteredWeight();

							weightString = UtilityMethods.formatWeight(weight, true);
							weightTextView.setText(getExerciseTitle(exerciseType) + " " + weightString);

							if (exercise != null && exercise.getWorkoutType() == WorkoutType.THREE_ONE) {
								updateThreeOneText();
							}

							additionalWeightTextView.setText(UtilityMethods.formatWeight(Workout.fivePercentWeight(weight), true));

							if (listener != null) {
								listener.onWeightChanged(ExerciseView.this);
							}
						}
					}
				});

				dialog.show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until bindExercise has supplied an exercise.
		if (exercise != null) {
			if (v == setView1) {
				onSetClicked(setView1, Exercise.Set.SET_1);
			}
			if (v == setView2) {
				onSetClicked(setView2, Exercise.Set.SET_2);
			}
			if (v == setView3) {
				onSetClicked(setView3, Exercise.Set.SET_3);
			}
			if (v == setView4) {
				onSetClicked(setView4, Exercise.Set.SET_4);
			}
			if (v == setView5) {
				onSetClicked(setView5, Exercise.Set.SET_5);
			}
		}
	}

	/**
	 * Deadlift taps past set 1 show a warning, and taps on sets 4 or 5 outside 5x5 offer to change
	 * the scheme; neither changes a value. Any other tap stops pending animations and updates,
	 * cycles the value and reports it.
	 */
	private void onSetClicked(SetView view, Exercise.Set set) {
		if (exerciseType == ExerciseType.DEADLIFT && set != Exercise.Set.SET_1) {
			showDeadliftWarning();
		}
		else if (exercise.getWorkoutType() != WorkoutType.FIVE_FIVE &&
				 (set == Exercise.Set.SET_4 || set == Exercise.Set.SET_5)) {
			showSetsRepsPrompt();
		}
		else {
			clearAnimations();
			cancelPendingUpdate();
			view.clearAnimation();
			view.textView.setBackgroundResource(R.drawable.background_exercise_set);
			cycleSetValue(view, set);

			if (listener != null) {
				listener.onSetChanged(this, view, exercise, set);
			}
		}
	}

	/**
	 * An unset set starts at the rep target, 3 for 3x3 and 3x1 and 5 otherwise; each later tap
	 * lowers it by one, and from 0 it goes to -1. For example a 3x3 set goes 3, 2, 1, 0, -1.
	 */
	private void cycleSetValue(SetView view, Exercise.Set set) {
		if (!exercise.isSetSetToSomeValue(set)) {
			if (exercise.getWorkoutType() == WorkoutType.THREE_THREE || exercise.getWorkoutType() == WorkoutType.THREE_ONE) {
				exercise.setSetValue(set, 3);
			}
			else {
				exercise.setSetValue(set, 5);
			}
		}
		else {
			if (exercise.getSetValue(set) == 0) {
				exercise.setSetValue(set, -1);

			}
			else {
				exercise.setSetValue(set, exercise.getSetValue(set) - 1);

			}
		}

		view.setValueFromSet(exercise.getSetValue(set));

		if (exercise.getWorkoutType() == WorkoutType.THREE_ONE) {
			updateThreeOneText();
		}
	}

	/**
	 * The title names the current workout type; the positive button opens the sets and reps screen
	 * for this exercise type when MainActivity has an instance.
	 */
	private void showSetsRepsPrompt() {
		String text = getResources().getString(R.string.different_sets, exercise.getWorkoutType().getTitle());
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext())
				.setTitle(text)
				.setNegativeButton(R.string.not_what_i_meant, null)
				.setPositiveButton(R.string.yes_do_it, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						if (MainActivity.getInstance() != null) {
							MainActivity.getInstance().showFragment(SetsRepsFragment.newInstance(exerciseType));
						}
					}
				});

		// Only 3x5, 3x1 and 3x3 get a message; other types show the title alone.
		switch (exercise.getWorkoutType()) {
		case THREE_FIVE:
			builder.setMessage(R.string.title_3x5);
			break;
		case THREE_ONE:
			builder.setMessage(R.string.title_3x1);
			break;
		case THREE_THREE:
			builder.setMessage(R.string.title_3x3);
			break;
		}

		builder.show();
	}

	private void showDeadliftWarning() {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());

		builder.setTitle(R.string.deadlift_first_set_warning_title);
		builder.setMessage(R.string.deadlift_first_set_warning_message);

		builder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});

		builder.setPositiveButton(R.string.yes_do_it, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();

				// The positive button opens an email to the recipient kept in the string
				// resources.
				UtilityMethods.sendEmail(getContext(), getResources().getString(R.string.email_recipient));
			}
		});

		builder.create().show();
	}

	/**
	 * Implemented by the screen that hosts the rows; shouldShowWeightDialog lets it block the
	 * weight dialog.
	 */
	public interface ExerciseViewListener {

		void onSetChanged(final ExerciseView exerciseView, final SetView setView, Exercise exercise, Exercise.Set set);

		void onWeightChanged(final ExerciseView exerciseView);

		boolean shouldShowWeightDialog(final ExerciseView exerciseView);
	}

	public void cancelPendingUpdate() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * With delayed set, any queued update is removed first so only the latest one runs, one second
	 * later and animated; without it, texts change at once with no animation.
	 */
	public void updateWithDelay(final Workout workout, boolean delayed) {
		if (delayed) {
			if (handler == null) {
				handler = new Handler();
			}

			cancelPendingUpdate();

			//update after 1 second;
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					updateTexts(workout, false);
				}
			}, 1000);
		}
		else {
			updateTexts(workout, true);
		}
	}

	public float getWeight() {
		return UtilityMethods.parseWeight(weightString);
	}

	/**
	 * Returns without change when the view is detached or a view is missing. The exercise must be
	 * bound, as its workout type is read here. For 3x1 the completed line shows only the reps;
	 * other types append two spaces and the weight.
	 */
	private void updateTexts(Workout workout, boolean instant) {
		if (!detached && getContext() != null &&
			buttonsLinearLayout != null && messageTextView != null &&
			weightTextView != null && weightCompletedTextView != null) {

			String message = getStatusMessage(workout);
			messageTextView.setText(message);

			setContentVisibility(true, instant);

			if (exercise.getWorkoutType() == WorkoutType.THREE_ONE) {
				weightCompletedTextView.setText(Exercise.getRepsString(exerciseType, exercise));
			}
			else {
				weightCompletedTextView.setText(Exercise.getRepsString(exerciseType, exercise) + "  " + weightString);
			}
		}
	}

	/**
	 * Picks one of three messages: success adds the micro increment, a pending deload shows the
	 * deload weight, and otherwise the current weight is repeated. For example 100 with an
	 * increment of 2.5 gives 102.5.
	 */
	private String getStatusMessage(Workout workout) {
		String statusMessage;
		if (workout == null) {
			statusMessage = new String();
		}
		else {
			float weight = UtilityMethods.parseWeight(this.weightString);
			if (workout.isExerciseSuccess(exercise)) {
				float microWeight = MicroIcrements.getIncrement(exerciseType, weight);
				// A zero increment for this type and weight falls back to the default increment so
				// the suggested weight still rises.
				if (UtilityMethods.floatsEqual(microWeight, 0.0f)) {
					microWeight = MicroIcrements.getDefaultIncrement();
				}

				weight += microWeight;

				statusMessage = getResources().getString(R.string.increase_next_workout,
						UtilityMethods.formatWeight(weight, true));
			}
			else if (Workout.getIfNextSetFailsDeloadNeeded(workout, exerciseType, weight)) {
				float deloadWeight = Workout.deloadWeight(weight);
				statusMessage = getResources().getString(R.string.drop_weight,
						UtilityMethods.formatWeight(deloadWeight, true));
			}
			else {
				statusMessage = getResources().getString(R.string.message_other,
						UtilityMethods.formatWeight(weight, true));
			}
		}
		return statusMessage;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		detached = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		detached = false;
	}

	/**
	 * Completed shows the message and done line and hides the weight and buttons; not completed
	 * does the reverse. INVISIBLE keeps the row height steady, and a GONE extra weight is left
	 * alone so types that do not use it never show it.
	 */
	private void setContentVisibility(boolean isCompleted, boolean instant) {
		if (!instant) {
			clearAnimations();

			weightCompletedTextView.startAnimation(new VisibilityAnimation(weightCompletedTextView, isCompleted));
			messageTextView.startAnimation(new VisibilityAnimation(messageTextView, isCompleted));
			buttonsLinearLayout.startAnimation(new VisibilityAnimation(buttonsLinearLayout, !isCompleted));
			weightTextView.startAnimation(new VisibilityAnimation(weightTextView, !isCompleted));
			if (additionalWeightTextView.getVisibility() != GONE) {
				additionalWeightTextView.startAnimation(new VisibilityAnimation(additionalWeightTextView, !isCompleted));
			}
		}
		else {
			weightCompletedTextView.setVisibility(isCompleted ? VISIBLE : INVISIBLE);
			messageTextView.setVisibility(isCompleted ? VISIBLE : INVISIBLE);
			buttonsLinearLayout.setVisibility(isCompleted ? INVISIBLE : VISIBLE);
			weightTextView.setVisibility(isCompleted ? INVISIBLE : VISIBLE);
			if (additionalWeightTextView.getVisibility() != GONE) {
				additionalWeightTextView.setVisibility(isCompleted ? INVISIBLE : VISIBLE);
			}
		}

	}

	public SetView getSetView1() {
		return setView1;
	}

	public SetView getSetView2() {
		return setView2;
	}

	public SetView getSetView3() {
		return setView3;
	}

	public SetView getSetView4() {
		return setView4;
	}

	public SetView getSetView5() {
		return setView5;
	}

	public Exercise getExercise() {
		return exercise;
	}

	public ExerciseType getExerciseType() {
		return exerciseType;
	}
}
