/*
 * Base row for editing one weight increment, changed by plus and minus buttons or by typing.
 * weight holds the current value and savedWeight the value a subclass loaded. Plus and minus move
 * weight one step within the unit's range, and typed text is parsed and clamped when the field
 * loses focus or the view leaves the window. updateDisplay calls the subclass's saveIncrement
 * before rewriting the field, so each value it shows is also stored.
 */
package com.belvaro.app.preference.increment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.utils.UtilityMethods;

import java.util.Locale;

public abstract class ChangeIncrementView extends RelativeLayout implements View.OnFocusChangeListener {

    /**
     * The step and maximum follow the unit system: steps of 0.25 up to 10 when metric, 0.5 up to
     * 25 otherwise. The minimum is 0 in both.
     */
    private final static float step = UtilityMethods.isMetric() ? 0.25f : 0.5f;
    private final float minWeight = UtilityMethods.isMetric() ? 0.0f : 0.0f;
    private final float maxWeight = UtilityMethods.isMetric() ? 10f : 25f;

    float weight;
    float savedWeight;

    SharedPreferences preferences;

    EditText weightEditText;
    TextView nameTextView;
    TextView weightUnitTextView;

    public ChangeIncrementView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(2130903058, this);
        ButterKnife.a(this);

        preferences = BelvaroApplication.getPreferences();

        weightEditText.setOnFocusChangeListener(this);
        weightUnitTextView.setText(UtilityMethods.getWeightUnit().toString().toLowerCase(Locale.US));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (weightEditText != null) {
            commitTypedWeight();
        }
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            commitTypedWeight();
            weightEditText.setSelection(weightEditText.getText().length());
        }
    }

    /**
     * Metric example: 9.75 steps to 10, but at 10 the sum 10.25 exceeds maxWeight and nothing
     * changes. When needsWarning is true, the new weight stays in memory but is neither saved nor
     * shown here.
     */
    void increment() {
        if (weight + step <= maxWeight) {
            weight += step;
            if (!needsWarning()) {
                updateDisplay();
            }
        }
    }

    void decrement() {
        if (weight - step >= minWeight) {
            weight -= step;
            if (weight < 0) {
                weight = minWeight;
            }
            updateDisplay();
        }
    }

    public float getWeight() {
        return weight;
    }

    boolean needsWarning() {
        return false;
    }

    void updateDisplay() {
        saveIncrement();
        weightEditText.setText(UtilityMethods.formatNumber(weight));
    }

    /**
     * A comma is read as a decimal point, so 2,5 gives 2.5. The result is clamped to the range,
     * and text that fails to parse, such as an empty field, becomes minWeight.
     */
    private void commitTypedWeight() {
        float displayWeight;
        try {
            final String weightString = weightEditText.getText().toString();
            final String formattedString = weightString.replace(',', '.');
            displayWeight = Float.parseFloat(formattedString);

            if (displayWeight > maxWeight) {
                displayWeight = maxWeight;
            }
            if (displayWeight < minWeight) {
                displayWeight = minWeight;
            }
        } catch (final Exception e) {
            displayWeight = minWeight;
        }

        weight = displayWeight;
        updateDisplay();
    }

    abstract void saveIncrement();
}
