/*
 * Shows one assistance exercise of a workout as a card with a title, a weight line, five set views
 * and a message area. bindExercise loads an AdditionalExercise into the views and detaches sets
 * beyond the exercise's set count. Each tap on a set view cycles its rep value, writes it back to
 * the exercise and reports it to the listener. Once the exercise is fully completed,
 * animateMessage writes a success, deload or failure text. It then swaps the buttons and weight
 * line for the message and completed-weight line, either at once or after a one-second delay on
 * the main thread; tapping the message swaps them back.
 */
package com.belvaro.app.addworkout;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.Exercise$Set;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.Database;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.app.utils.VisibilityAnimation;

import java.util.ArrayList;
import java.util.HashMap;

public class AssistanceExerciseView extends RelativeLayout {
	SetView setView1, setView2, setView3, setView4, setView5;
	LinearLayout buttonsLayout;
	TextView titleTextView;
	TextView weightTextView;
	TextView weightCompletedTextView;
	TextView messageTextView;
	TextView targetRepsTextView;

	AssistanceExercise assistanceExercise;
	AdditionalExercise additionalExercise;
	Workout workout;

    private AssistanceExerciseViewListener listener;
    /**
     * Posts to the main looper, so the delayed hide runs on the UI thread that owns these views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so that removeCallbacks in animateMessage can cancel a pending hide
     * before posting it again.
     */
    private Runnable hideRunnable = new HideButtonsRunnable(this);
    /**
     * Lets hideUnusedSets reach the set view of each Exercise$Set; it is only filled outside edit
     * mode.
     */
    private HashMap<Exercise$Set, SetView> setViewsBySet;

    // Lets the delayed hide runnable reach the private animateViews
    static void animateViewsOf(AssistanceExerciseView view, boolean noAnimation, boolean animateToMessage) {
        view.animateViews(noAnimation, animateToMessage);
    }

    public AssistanceExerciseView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.assistance_exercise_layout, this);
		setBackgroundResource(R.drawable.exercise_background);

        final int padding10DP = DIPConvertor.dipToPx(10);
		setPadding(0, 0, 0, padding10DP);

		// In the layout editor, view injection and the set map are skipped, so the view fields and
		// setViewsBySet stay null there.
		if (!isInEditMode()) {
			ButterKnife.a(this);

            setViewsBySet = new HashMap<>();
            setViewsBySet.put(Exercise$Set.SET_1, setView1);
            setViewsBySet.put(Exercise$Set.SET_2, setView2);
            setViewsBySet.put(Exercise$Set.SET_3, setView3);
            setViewsBySet.put(Exercise$Set.SET_4, setView4);
            setViewsBySet.put(Exercise$Set.SET_5, setView5);

            // Each set view is tagged with its set here; setViewClicked reads the tag back, and
            // hideUnusedSets clears it to null to make a view inert.
            setView1.setSet(Exercise$Set.SET_1);
            setView2.setSet(Exercise$Set.SET_2);
            setView3.setSet(Exercise$Set.SET_3);
            setView4.setSet(Exercise$Set.SET_4);
            setView5.setSet(Exercise$Set.SET_5);
        }
	}

    public void setAssistanceExerciseViewListener(AssistanceExerciseViewListener listener) {
        this.listener = listener;
    }

	/**
	 * Must be called before any click reaches this view. setViewClicked returns early while
	 * additionalExercise is null, but showWeightDialog only checks assistanceExercise, and
	 * updateMessage and dismissMessage dereference both without checking.
	 */
	public void bindExercise(Workout workout, AdditionalExercise exercise) {
		this.workout = workout;
		additionalExercise = exercise;
		this.assistanceExercise = exercise.getAssistanceExercise();

		titleTextView.setText(exercise.getAssistanceExercise().getExerciseName());

		setView1.setValueFromSet(exercise.getSetValue(Exercise$Set.SET_1));
		setView2.setValueFromSet(exercise.getSetValue(Exercise$Set.SET_2));
		setView3.setValueFromSet(exercise.getSetValue(Exercise$Set.SET_3));
		setView4.setValueFromSet(exercise.getSetValue(Exercise$Set.SET_4));
		setView5.setValueFromSet(exercise.getSetValue(Exercise$Set.SET_5));

		updateWeightText();
        hideUnusedSets();

        // Animate message for completed exercises
        if (workout.getId() == -1 && !exercise.isMessageDismissed() && exercise.isFullyCompleted()) {
            // Passing true makes the switch immediate and unanimated, so the card opens straight
            // in its message state. This happens only when the workout id is -1, the message was
            // not dismissed and every set is completed.
            animateMessage(true);
        }
    }

	/**
	 * Uses the entered weight, or the exercise's starting weight if none is set. With 3 sets, 10
	 * reps and a weight of 50, the text is "3x10 " followed by formatWeight(50, true). A weight
	 * equal to zero shows the weight hint string instead.
	 */
	protected void updateWeightText() {
        float weight;
        if (additionalExercise.getWeight().isSet()) {
            weight = additionalExercise.getWeight().get();
        } else {
            weight = assistanceExercise.getStartingWeight();
        }

        weightTextView.setText(String.format("%dx%d %s",
                assistanceExercise.getSets(),
                assistanceExercise.getReps(),
                UtilityMethods.floatEquals(0F, weight)
                        ? getResources().getString(R.string.text_field_hint_weight)
                        : UtilityMethods.formatWeight(weight, true)));
        // The completed-weight line mirrors the weight line, so both read the same whichever of
        // them is currently visible.
        weightCompletedTextView.setText(weightTextView.getText());
	}

    /**
     * The check uses ordinals. With getSets() of 3, every set with an ordinal of 3 or more has its
     * value cleared and its set tag set to null, so setViewClicked ignores taps on it.
     */
    private void hideUnusedSets() {
        for (Exercise$Set set : Exercise$Set.values()) {
            SetView view = setViewsBySet.get(set);
            if (set.ordinal() > assistanceExercise.getSets() - 1) {
                view.clearValue();
                view.setSet(null);
            }
        }
    }

	/**
	 * Cycles the set's rep value. With 10 target reps, the value goes from -1 (not done) to 10,
	 * then down by one per tap to 0, then back to -1.
	 */
	void setViewClicked(SetView setView) {
		if (additionalExercise == null || setView.getSet() == null) {
			return;
		}

		Exercise$Set set = setView.getSet();
        // Any change re-arms the completion message, even if it was dismissed earlier.
        additionalExercise.setMessageDismissed(false);

		int value = additionalExercise.getSetValue(set);
		int targetReps = assistanceExercise.getReps();
        if (value == -1) {
			additionalExercise.setSetValue(set, targetReps);
		} else if (value > 0) {
			additionalExercise.setSetValue(set, value - 1);
		} else {
			additionalExercise.setSetValue(set, -1);
		}
		setView.setValueFromSet(additionalExercise.getSetValue(set));

		// Checked after every tap, so a tap that completes the last set starts the delayed swap to
		// the message. A tap that leaves the exercise incomplete does not hide a message that is
		// already showing.
		if (additionalExercise.isFullyCompleted()) {
            animateMessage(false);
		}

        // Reports the value stored after the change, not the one before it.
        if (listener != null) {
            listener.onSetValueChanged(additionalExercise, set, additionalExercise.getSetValue(set));
        }
	}

	/**
	 * Animations are cleared first so that an unfinished swap to the message cannot override this
	 * swap back.
	 */
	void dismissMessage() {
		clearAnimations();
        animateViews(false, false);
		// Marks the message dismissed so a later bindExercise does not show it again, until the
		// next set tap clears the flag.
		additionalExercise.setMessageDismissed(true);
	}

	void showWeightDialog() {
		if (assistanceExercise != null) {
			final ExerciseWeightDialog weightDialog = new ExerciseWeightDialog(getContext(), additionalExercise);
			// The weight is read from the dialog only on dismissal; see
			// WeightDialogDismissListener.
			weightDialog.setOnDismissListener(new WeightDialogDismissListener(this, weightDialog));
			weightDialog.show();
		}
	}

	/**
	 * Chooses one of four texts. Success shows the weight plus the increment, or the bodyweight
	 * text when the increment is zero. A failed exercise that can be deloaded shows either a
	 * deload text or the current weight. Any other failure shows the sets x reps scheme.
	 */
	protected void updateMessage() {
		// Falls back to the starting weight while no weight has been entered, like updateWeightText.
		float weight = additionalExercise.getWeight().isSet()
				? additionalExercise.getWeight().get()
				: assistanceExercise.getStartingWeight();
        if (additionalExercise.isSuccess()) {
            float increment = additionalExercise.getAssistanceExercise().getIncrement();

            if (UtilityMethods.floatEquals(increment, 0F)) {
                messageTextView.setText(R.string.assistance_success_bodyweight);
            } else {
                // For example, weight 50 and increment 2.5 give 52.5 as the suggested next weight.
                messageTextView.setText(
                        getResources().getString(R.string.assistance_success, UtilityMethods.weightToString(weight + increment)));
            }
        } else if (additionalExercise.getAssistanceExercise().canBeDeloaded()) {
            Database db = Database.getInstance();
            // The database is queried with a count of 2, and the current exercise is added to the
            // end of that list. isDeloadNeeded then decides on the combined list.
            ArrayList<AdditionalExercise> allExercises = db.getAdditionalExercises(workout, assistanceExercise, 2);
            allExercises.add(additionalExercise);

			if (AdditionalExercise.isDeloadNeeded(allExercises)) {
                float newWeight = Workout.deloadWeight(weight);
                // The two bench variants get their own reset text; both texts carry the deloaded
                // weight.
                if (assistanceExercise == BasicAssistanceExercise.CLOSE_GRIP_BENCH
                        || assistanceExercise == BasicAssistanceExercise.PAUSED_BENCH) {
                    messageTextView.setText(getResources().getString(R.string.message_bench_reset, UtilityMethods.weightToString(newWeight)));
                } else {
                    messageTextView.setText(getResources().getString(R.string.exercise_deload, UtilityMethods.weightToString(newWeight)));
                }
			} else {
                messageTextView.setText(getResources().getString(R.string.assistance_fail, UtilityMethods.weightToString(weight)));
            }
		} else {
			// The scheme is built as sets + "x" + reps, so 3 sets of 10 gives "3x10".
			messageTextView.setText(getResources().getString(R.string.assistance_fail_default, assistanceExercise.getSets() + "x" + assistanceExercise.getReps()));
		}
	}

    /**
     * shortDelay true switches to the message at once, without animation. False waits 1000 ms and
     * then animates, and each call restarts that wait.
     */
    protected void animateMessage(boolean shortDelay) {
        clearAnimations();
        updateMessage();

        if (shortDelay) {
            animateViews(shortDelay, true);
        } else {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 1000);
        }
    }

    /**
     * noAnimation true sets visibilities directly. Either way, the message and completed-weight
     * line get the target state, and the buttons and weight line get its opposite.
     */
    private void animateViews(boolean noAnimation, boolean animateToMessage) {
        if (!noAnimation) {
            weightCompletedTextView.startAnimation(new VisibilityAnimation(weightCompletedTextView, animateToMessage));
            messageTextView.startAnimation(new VisibilityAnimation(messageTextView, animateToMessage));
            buttonsLayout.startAnimation(new VisibilityAnimation(buttonsLayout, !animateToMessage));
            weightTextView.startAnimation(new VisibilityAnimation(weightTextView, !animateToMessage));
        } else {
            messageTextView.setVisibility(animateToMessage ? VISIBLE : INVISIBLE);
            weightCompletedTextView.setVisibility(animateToMessage ? VISIBLE : INVISIBLE);
            buttonsLayout.setVisibility(animateToMessage ? INVISIBLE : VISIBLE);
            weightTextView.setVisibility(animateToMessage ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * Also clears targetRepsTextView, although animateViews never animates it.
     */
    private void clearAnimations() {
        weightCompletedTextView.clearAnimation();
        weightTextView.clearAnimation();
        buttonsLayout.clearAnimation();
        messageTextView.clearAnimation();
        targetRepsTextView.clearAnimation();
    }

    /**
     * Applies the dialog's weight once it closes. A null entered weight leaves the stored weight
     * and texts unchanged. The message text is not rebuilt here.
     */
    static class WeightDialogDismissListener implements DialogInterface.OnDismissListener {
        final AssistanceExerciseView view;
        final ExerciseWeightDialog weightDialog;

        WeightDialogDismissListener(AssistanceExerciseView view, ExerciseWeightDialog weightDialog) {
            this.view = view;
            this.weightDialog = weightDialog;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            Float enteredWeight = weightDialog.getEnteredWeight();
            if (enteredWeight != null) {
                view.additionalExercise.getWeight().set(enteredWeight.floatValue());
                view.updateWeightText();
            }
        }
    }

    /**
     * Delayed action posted by animateMessage; it animates the swap to the message through
     * animateViewsOf, because animateViews is private.
     */
    static class HideButtonsRunnable implements Runnable{

        final AssistanceExerciseView view;

        HideButtonsRunnable(AssistanceExerciseView view) {
            this.view = view;
        }

        @Override
        public void run() {
            AssistanceExerciseView.animateViewsOf(view, false, true);
        }
    }

    /**
     * Called after every accepted set tap, with the set's new value.
     */
    public interface AssistanceExerciseViewListener {
        void onSetValueChanged(AdditionalExercise exercise, Exercise$Set set, int setValue);
    }
}
