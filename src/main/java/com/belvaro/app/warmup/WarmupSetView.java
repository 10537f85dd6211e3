/*
 * Renders one warmup row as a styled text line plus a tappable completion marker. WarmupView calls
 * bindWarmupSet for each warmup set, which makes the row toggleable, or setWorkWarmupSet on its
 * fixed work-set row, which hides the marker and only shows a summary. Both paths compute a
 * display weight, optionally adjusted by the plate calculator, build a message, an info part and
 * optional notes, and hand them to setDisplayText. Taps flip the bound WarmupSet's completed flag
 * and report it through WarmupSetViewListener.
 */
package com.belvaro.app.warmup;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.addworkout.SetView;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.Warmup;
import com.belvaro.app.model.WarmupSet;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.platecalculator.PlateCalculator;
import com.belvaro.app.platecalculator.PlateCalculator.CalculatorResult;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.UtilityMethods;

import java.util.Locale;

public class WarmupSetView extends RelativeLayout implements View.OnClickListener {
    SetView setView;

    TextView textView;

    private WarmupSetViewListener listener;
    private WarmupSet warmupSet;

    public WarmupSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the row layout into this view itself, then pads 10dp left and right and 3dp top
        // and bottom.
        LayoutInflater.from(context).inflate(2130903115, this);
        setPadding(DIPConvertor.dpToPx(10), DIPConvertor.dpToPx(3), DIPConvertor.dpToPx(10), DIPConvertor.dpToPx(3));
        // Injection is skipped in a developer tool's edit mode, so setView and textView stay null
        // there and the bind methods must not be called in that mode.
        if (!isInEditMode()) {
            ButterKnife.inject(this);
        }
    }


    /**
     * Summarises the work sets for warmup.getTargetWeight(): a set count and rep count are chosen,
     * the text is built and the marker hidden; no click listener is set here, so this row does not
     * toggle anything.
     */
    public void setWorkWarmupSet(Warmup warmup) {
        WorkoutType saved         = Exercise.getSavedWorkoutType(warmup.getExerciseType());
        // Defaults are deadlift 1x5 and every other exercise 5x5; the saved workout type may
        // override both below.
        int         exerciseSets  = warmup.getExerciseType() == ExerciseType.DEADLIFT ? 1 : 5;
        int         exerciseReps  = 5;
        float       exerciseWeight;

        // Only THREE_FIVE (3x5) and THREE_THREE (3x3) change the defaults; other types keep them,
        // and THREE_ONE builds its own message further down.
        switch (saved) {
            case THREE_FIVE:
                exerciseReps = 5;
                exerciseSets = 3;
                break;
            case THREE_THREE:
                exerciseReps = 3;
                exerciseSets = 3;
                break;
        }

        exerciseWeight = warmup.getTargetWeight();

        // Plate calculator
        String notes = null;
        if (Purchases.isPlateCalculatorUnlocked()) {
            CalculatorResult result = PlateCalculator.calculate(exerciseWeight, warmup.getExerciseType());
            // The remainder is subtracted twice and the doubled amount goes into the note, e.g.
            // target 100 with remainder 1.25 shows 97.5 and a note about 2.5; with remainder 0 no
            // note is added.
            exerciseWeight = exerciseWeight - 2 * result.remainder;
            if (result.remainder > 0)
                notes = getResources().getString(2131428078, UtilityMethods.formatWeight(2 * result.remainder));
        }

        String message;
        String info;
        // THREE_ONE shows one top set and two back-off sets; the info string gets the plates
        // weight of the top weight and half the gap to the back-off weight, e.g. 100 and 95 give
        // 2.5.
        if (saved == WorkoutType.THREE_ONE) {
            float backoffWeight = Workout.fivePercentWeight(exerciseWeight);
            message = String.format(Locale.US, "1x3 %s, 2x3 %s", UtilityMethods.formatWeight(exerciseWeight), UtilityMethods.formatWeight(backoffWeight));
            info = getContext().getString(2131428073, UtilityMethods.formatWeight(PlateCalculator.getPlatesWeight(exerciseWeight, warmup.getExerciseType())), UtilityMethods.formatWeight((exerciseWeight - backoffWeight) / 2));
        } else {
            message = String.format(Locale.US, "%dx%d %s", exerciseSets, exerciseReps, UtilityMethods.formatWeight(exerciseWeight));
            // The set count picks the set word: exactly 1 takes the singular string, anything
            // above 1 the plural.
            info = getContext().getString(2131428072, exerciseSets, getContext().getString(exerciseSets > 1 ? 2131427902 : 2131427899), exerciseReps, UtilityMethods.formatWeight(PlateCalculator.getPlatesWeight(exerciseWeight, warmup.getExerciseType())));
        }

        setDisplayText(message, info, notes);

        setView.setVisibility(GONE);
    }

    /**
     * Shows one warmup set and makes it toggleable; warmupSet is stored first so onClick has a set
     * to flip. The weight is adjusted as for the work set, then the info text depends on whether
     * only the bar is loaded.
     */
    public void bindWarmupSet(Warmup warmup, WarmupSet warmupSet) {
        this.warmupSet = warmupSet;

        float weight = warmupSet.getWeight();
        String notes = null;

        if (Purchases.isPlateCalculatorUnlocked() ) {
            CalculatorResult result = PlateCalculator.calculate(warmupSet.getWeight(), warmup.getExerciseType());

            weight = weight - 2 * result.remainder;
            if (result.remainder > 0)
                notes = getResources().getString(2131428049, UtilityMethods.formatWeight(2 * result.remainder));
        }

        String message = String.format(Locale.US, "%dx%s", warmupSet.getReps(), UtilityMethods.formatWeight(weight));

        // is it just bar?
        boolean isJustBar = UtilityMethods.nearlyEquals(PlateCalculator.getBarWeight(warmup.getExerciseType()), weight);

        // Bar-only is decided by a tolerant comparison with the exercise's bar weight, since the
        // adjusted weight is a float; such sets get a text without plates weight, and the first
        // set a different string.
        String info;
        if (isJustBar) {
            // is it first set?
            boolean isFirstSet = warmup.getSets().indexOf(warmupSet) == 0;
            // indexOf relies on WarmupSet equality; a set not found in warmup.getSets() yields -1
            // and counts as not first.
            info = getContext().getString(isFirstSet ? 2131428050 : 2131427364,
                    Integer.toString(warmupSet.getReps()),
                    getContext().getString(warmupSet.getReps() > 1 ? 2131427870 : 2131427869));
        } else {
            info = getContext().getString(2131428051,
                    Integer.toString(warmupSet.getReps()),
                    getContext().getString(warmupSet.getReps() > 1 ? 2131427870 : 2131427869),
                    UtilityMethods.formatWeight(PlateCalculator.getPlatesWeight(weight, warmup.getExerciseType())));
        }

        setDisplayText(message, info, notes);

        // Text color and marker state both follow isCompleted, so a rebind after a toggle keeps
        // them in step.
        setView.getTextView().setTextColor(getResources().getColor(warmupSet.isCompleted() ? 2131230747 : 2131230745));
        setView.setCompleted(warmupSet.isCompleted());
        // Clicks are taken by setView only, not by the whole row.
        setView.setOnClickListener(this);
    }


    /**
     * Joins message, " - ", info and, when present, a blank line plus notes; the span starts right
     * after the message, so with message "5x5 100" (length 7) everything from index 7 to the end
     * is restyled while the message keeps the default look.
     */
    private void setDisplayText(String message, String info, String notes) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(message);
        sb.append(" - ");
        sb.append(info);

        if (notes != null)
            sb.append("\n\n").append(notes);

        sb.setSpan(new TextAppearanceSpan(getContext(), 2131492877), message.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sb);
    }

    /**
     * Registered only from bindWarmupSet, after warmupSet is assigned. Flips the completion flag,
     * updates the marker, then passes the already changed set to the listener.
     */
    @Override
    public void onClick(View v) {
        warmupSet.setCompleted(!warmupSet.isCompleted());

        setView.setCompleted(warmupSet.isCompleted());

        if (listener != null)
            listener.onWarmupSetChanged(warmupSet);
    }

    /**
     * Only one listener is kept; a later call replaces it and null turns notifications off.
     */
    public void setWarmupSetViewListener(WarmupSetViewListener listener) {
        this.listener = listener;
    }

    public interface WarmupSetViewListener {
        void onWarmupSetChanged(WarmupSet set);
    }
}
