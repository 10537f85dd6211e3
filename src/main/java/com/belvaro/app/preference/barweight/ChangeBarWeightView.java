/*
 * Editor row for one bar's weight, bound by a setup overload to either a main-lift ExerciseType or
 * an AssistanceExercise. applyWeight writes the weight field back to PlateCalculator on every
 * change and rewrites the text box. Plus and minus move the weight by a unit-dependent step within
 * fixed bounds. A typed value is parsed, clamped and stored when the box loses focus or the view
 * detaches. For an assistance exercise that is not purchased, the buttons start a purchase instead
 * and the text box is disabled.
 */
package com.belvaro.app.preference.barweight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.platecalculator.PlateCalculator;
import com.belvaro.app.utils.UtilityMethods;

import java.util.Locale;

public class ChangeBarWeightView extends RelativeLayout implements View.OnFocusChangeListener {
    /**
     * The step is 2.5 in metric units and 5 otherwise. It is static, so it is evaluated once when
     * the class loads.
     */
    private static float weightStep = UtilityMethods.isMetric() ? 2.5f : 5f;

    // region Views
    EditText weightEditText;
    TextView nameTextView;
    TextView weightUnitTextView;
    // endregion

    private final float minWeight = UtilityMethods.isMetric() ? 5f : 10f;
    /**
     * Together with minWeight this bounds both stepped and typed weights: 5 to 30 in metric units,
     * 10 to 65 otherwise.
     */
    private final float maxWeight = UtilityMethods.isMetric() ? 30f : 65f;
    private float weight;

    /**
     * Each setup overload sets only one of these two fields. refreshWeight and applyWeight take
     * the ExerciseType path whenever exerciseType is non-null, so setup must run before any
     * refresh or click.
     */
    private ExerciseType exerciseType;
    private AssistanceExercise assistanceExercise;

    public ChangeBarWeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.change_bar_weight_view, this);

        ButterKnife.inject(this);

        weightEditText.setOnFocusChangeListener(this);
        weightUnitTextView.setText(UtilityMethods.getWeightUnit().toLowerCase(Locale.US));
    }

    public void setup(ExerciseType exerciseType) {
        this.exerciseType = exerciseType;

        nameTextView.setText(exerciseType.getExerciseNameNormal());

        refreshWeight();
    }

    public void setup(AssistanceExercise assistanceExercise) {
        this.assistanceExercise = assistanceExercise;

        nameTextView.setText(assistanceExercise.getExerciseName());

        // When the exercise is not purchased, typing is blocked here and the buttons start a
        // purchase instead.
        if (!assistanceExercise.isPurchased()) {
            weightEditText.setEnabled(false);
        }

        refreshWeight();
    }

    void refreshWeight() {
        if (exerciseType != null) {
            weight = PlateCalculator.getBarWeight(exerciseType);
        } else {
            weight = PlateCalculator.getAssistanceBarWeight(assistanceExercise);
        }

        applyWeight();
    }

    // region Touch events
    void onMinusClicked() {
        // An assistance exercise that is not purchased gets a purchase prompt and its weight stays
        // unchanged.
        if (assistanceExercise != null && !assistanceExercise.isPurchased()) {
            assistanceExercise.startPurchase("Set Bar Weight", null);
            return;
        }

        // Steps down only if the result stays at or above minWeight. For example, in metric units
        // 7.5 becomes 5, but from 5 the click does nothing.
        if (weight - weightStep >= minWeight) {
            weight -= weightStep;

            if (weight < 0) {
                weight = minWeight;
            }

            applyWeight();
        }
    }

    void onPlusClicked() {
        if (assistanceExercise != null && !assistanceExercise.isPurchased()) {
            assistanceExercise.startPurchase("Set Bar Weight", null);
            return;
        }

        // For example, in imperial units 60 becomes 65, but from 65 a click is refused and the
        // weight stays 65.
        if (weight + weightStep <= maxWeight) {
            weight += weightStep;
            applyWeight();
        }
    }
    // endregion

    private void applyWeight() {
        // Saves the value before showing it, so the stored weight and the text box always match
        // after each step or commit.
        if (exerciseType != null) {
            PlateCalculator.setBarWeight(exerciseType, weight);
        } else {
            PlateCalculator.setAssistanceBarWeight(assistanceExercise, weight);
        }

        weightEditText.setText(UtilityMethods.formatWeight(weight));
    }

    // region Weight Edit
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The check guards against the field having been cleared by the injector's reset.
        // Otherwise, a typed value not yet committed is saved when the row leaves the window.
        if (weightEditText != null) {
            commitEditedWeight();
        }
    }

    private void commitEditedWeight() {
        // minWeight is the fallback when parsing fails, including for empty text.
        float weight = minWeight;
        try {
            // Commas become dots so that "12,5" parses as 12.5. Out-of-range input is then
            // clamped; for example, 80 in imperial units becomes 65.
            weight = Float.parseFloat(weightEditText.getText().toString().replace(',', '.'));

            if (weight > maxWeight) {
                weight = maxWeight;
            }

            if (weight < minWeight) {
                weight = minWeight;
            }
        } catch (Exception exception) {
            weight = minWeight;
        }

        this.weight = weight;
        applyWeight();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Commits only on focus loss, so partial input is not clamped while the user is still
        // typing.
        if (!hasFocus) {
            commitEditedWeight();

            // Moves the cursor to the end of the text that applyWeight just rewrote.
            weightEditText.setSelection(weightEditText.getText().length());
        }
    }
    // endregion
}
