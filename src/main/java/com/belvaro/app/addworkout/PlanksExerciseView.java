/*
 * Shows a planks assistance exercise as three set cells, where each set is a timed hold and its
 * stored value is either -3 (timer running), -1 (not done) or the seconds held. bindExercise
 * stores the planks model and redraws each cell from its stored value. Taps walk a set from not
 * done to running, from running to completed, and from completed back to not done. activeSetView
 * lets only one timer run at a time, and the listener both starts timers and reports the seconds
 * used to finish them. PlanksTimeDialog edits the target seconds shown in the header.
 */
package com.belvaro.app.addworkout;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvaro.app.R;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.PlanksAdditionalExercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.Log;

import java.util.Locale;

public class PlanksExerciseView extends AssistanceExerciseView {

    /**
     * Supplies the timer's seconds and hears when a set starts or finishes; while it is null, taps
     * on sets are ignored.
     */
    private PlanksExerciseViewListener listener2;
    PlanksAdditionalExercise planksExercise;
    /**
     * The set whose timer was last started; setActiveSetViewCompleted does not clear it, only
     * setViewClicked does when it finishes a running set on another cell.
     */
    private SetView activeSetView;

    public PlanksExerciseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindExercise(final Workout workout, AdditionalExercise additionalExercise) {
        // The type check throws before any binding happens, so a wrong model never reaches
        // super.bindExercise.
        if (!(additionalExercise instanceof PlanksAdditionalExercise)) {
            throw new RuntimeException(getClass().getSimpleName() + " should be used only with " + PlanksAdditionalExercise.class.getSimpleName());
        }
        // Assigned before super.bindExercise, so planksExercise is already set if the superclass
        // calls the overridden updateWeightText or updateMessage.
        planksExercise = (PlanksAdditionalExercise) additionalExercise;

        super.bindExercise(workout, additionalExercise);
        setSetViewValue(setView1);
        setSetViewValue(setView2);
        setSetViewValue(setView3);

        if (workout.getId() == -1 && planksExercise.isFullyCompleted() && !planksExercise.isMessageDismissed()) {
            animateMessage(true);
        }
    }

    public void setPlanksExerciseViewListener(PlanksExerciseViewListener listener) {
        this.listener2 = listener;
    }

    @Override
    protected void updateWeightText() {
        // For example, 3 sets with 45 total seconds gives "3x45 " followed by the upper-cased
        // seconds string.
        String s = String.format("%dx%d %s",
                assistanceExercise.getSets(),
                planksExercise.getTotalSeconds(),
                getResources().getString(R.string.seconds).toUpperCase(Locale.US));

        weightTextView.setText(s);
    }

    public SetView getActiveSetView() {
        return activeSetView;
    }

    /**
     * value is taken as the time left on the timer, and completeSet stores total minus value; the
     * listener then gets 0 and 0, which marks the run as finished.
     */
    public void setActiveSetViewCompleted(int value) {
        if (activeSetView != null) {
            completeSet(activeSetView, value);
            if (listener2!=null) {
                listener2.onSetStarted(this, additionalExercise, 0, 0);
            }
            if (planksExercise.isFullyCompleted()) {
                animateMessage(false);
            }
        }
    }

    /**
     * For example, a 60 second target with 15 seconds left stores and shows 45 plus the short
     * seconds suffix.
     */
    private void completeSet(SetView setView, int value) {
        int result = planksExercise.getTotalSeconds() - value;
        additionalExercise.setSetValue(setView.getSet(), result);
        setView.clearAnimation();
        setView.refresh();
        setView.setCompleted(true);
        TextView textView = setView.getTextView();
        textView.setText(Integer.toString(result) + getResources().getString(R.string.seconds_short));
    }

    /**
     * refresh first resets the cell to its previous-value look; the branches below then override
     * that for running or finished sets, while -1 keeps the reset look.
     */
    private void setSetViewValue(SetView setView) {
        setView.refresh();
        int value = additionalExercise.getSetValue(setView.getSet());

        // -3 marks a set whose timer is running, -1 a set not done yet
        if (value == -3) {
            setSetViewActive(setView);
        } else if (value != -1) {
            setView.clearAnimation();
            setView.refresh();
            setView.setCompleted(true);
            TextView textView = setView.getTextView();
            textView.setText(Integer.toString(value) + getResources().getString(R.string.seconds_short));
        }
    }

    @Override
    void showWeightDialog() {
        final PlanksTimeDialog dialog = new PlanksTimeDialog(getContext(), planksExercise);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                planksExercise.setTotalSeconds(dialog.readWeightInput());
                updateWeightText();
            }
        });
        dialog.show();
    }

    @Override
    void setViewClicked(SetView view) {
        if (additionalExercise == null) {
            return;
        }

        if (listener2 == null) {
            return;
        }

        if (view.getSet() == null) {
            return;
        }

        // Finishes a timer still running on another cell, using the listener's current seconds,
        // before this tap is handled.
        if (activeSetView != null && activeSetView != view) {
            if (additionalExercise.getSetValue(activeSetView.getSet()) == -3) {
                setActiveSetViewCompleted(listener2.getSeconds());
                activeSetView = null;
            }
        }

        // Resets the dismissed flag so the completion message can be shown again.
        additionalExercise.setMessageDismissed(false);

        final Exercise.Set set = view.getSet();
        int value = additionalExercise.getSetValue(set);

        Log.debug("Set value  " + value);

        switch (value) {
            case -3:
                setActiveSetViewCompleted(listener2.getSeconds());
                break;
            case -1:
                if (activeSetView != null) {
                    activeSetView.clearAnimation();
                }
                setSetViewActive(view);
                break;
            default:
                // Tapping a finished set clears its result back to not done.
                additionalExercise.setSetValue(set, -1);
                view.refresh();
                view.setCompleted(false);
                break;
        }
    }

    /**
     * Storing -3 marks the set as running; the listener gets the full target seconds as both
     * millisInFuture and totalSeconds.
     */
    private void setSetViewActive(SetView setView) {
        int seconds = planksExercise.getTotalSeconds();
        this.activeSetView = setView;
        additionalExercise.setSetValue(setView.getSet(), -3);
        setView.startBlinking();
        if (listener2!=null) {
            listener2.onSetStarted(this, additionalExercise, seconds, seconds);
        }
    }

    @Override
    protected void updateMessage() {
        if (planksExercise.isSuccess()) {
            // On success the message names the next target, the current seconds plus the rounded
            // increment; for example 45 and 5.0 give 50.
            int totalSeconds = planksExercise.getTotalSeconds() + Math.round(assistanceExercise.getIncrement());
            String name = assistanceExercise.getSets() + "x" + totalSeconds + " " + getResources().getString(R.string.seconds);
            messageTextView.setText(getResources().getString(R.string.won_muscles, name));
        } else {
            messageTextView.setText(getResources().getString(R.string.complete_assistance_message,
                    assistanceExercise.getSets(), planksExercise.getTotalSeconds()));
        }
    }

    public PlanksAdditionalExercise getPlanksAdditionalExercise() {
        return planksExercise;
    }

    public interface PlanksExerciseViewListener {
        public int getSeconds();

        public void onSetStarted(
                PlanksExerciseView view,
                AdditionalExercise additionalExercise,
                int millisInFuture,
                int totalSeconds);
    }
}
