/*
 * Increment editor row bound to one AssistanceExercise. refresh copies the exercise's increment
 * into weight and savedWeight and shows it, and saveIncrement writes weight back to the exercise.
 * The plus and minus steps run only when the exercise is purchased; otherwise each tap starts a
 * purchase instead.
 */
package com.belvaro.app.preference.increment;

import android.content.Context;
import android.util.AttributeSet;

import com.belvaro.app.model.AssistanceExercise;

public class AssistanceChangeIncrementsView extends ChangeIncrementView {

    private AssistanceExercise exercise;

    public AssistanceChangeIncrementsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setup must run before any plus or minus click, because increment and decrement read exercise
     * without a null check.
     */
    public void setup(final AssistanceExercise exercise) {
        this.exercise = exercise;
        refresh();
    }

    public void refresh() {
        if (exercise != null) {
            nameTextView.setText(exercise.getExerciseName());
            weight = exercise.getIncrement();
            savedWeight = weight;
            updateDisplay();

            if (!exercise.isPurchased()) {
                weightEditText.setEnabled(false);
            }
        }
    }

    @Override
    void increment() {
        if (exercise.isPurchased()) {
            super.increment();
        } else {
            exercise.startPurchase("Increments View", null);
        }
    }

    @Override
    void decrement() {
        if (exercise.isPurchased()) {
            super.decrement();
        } else {
            exercise.startPurchase("Increments View", null);
        }
    }

    @Override
    void saveIncrement() {
        exercise.setIncrement(weight);
    }
}
