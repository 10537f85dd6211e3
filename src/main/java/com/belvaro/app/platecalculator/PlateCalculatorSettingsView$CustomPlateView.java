package com.belvaro.app.platecalculator;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.UtilityMethods;

/**
 * View to select custom plate weight and count.
 */
class PlateCalculatorSettingsView$CustomPlateView extends LinearLayout {
    EditText plateCountEditText;

    EditText plateWeightEditText;

    TextView weightUnitTextView;

    /**
     * Counts move in pairs, one plate per side; starts at 2 and stays from 2 to 20.
     */
    int plateCount = 2;
    /**
     * Set only by validateWeight; read by the OK handler after validation.
     */
    float plateWeight;

    final PlateCalculatorSettingsView settingsView;
    
    public PlateCalculatorSettingsView$CustomPlateView(PlateCalculatorSettingsView settingsView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.settingsView = settingsView;
        setOrientation(LinearLayout.VERTICAL);
        setPadding(DIPConvertor.dpToPx(20), DIPConvertor.dpToPx(20), DIPConvertor.dpToPx(20), DIPConvertor.dpToPx(20));
        setGravity(Gravity.CENTER_HORIZONTAL);
        View.inflate(getContext(), R.layout.dialog_custom_plate, this);
        ButterKnife.a(this);
        plateCountEditText.setText(Integer.toString(plateCount));
        // With no key listener the count can only change through the plus and minus buttons.
        plateCountEditText.setKeyListener(null);
        weightUnitTextView.setText(UtilityMethods.getWeightUnit());
    }

    void minusClicked() {
        int minusIncrement = 2;
        // Never goes below 2: from 2, a step would give 0, so it is refused.
        if (plateCount - minusIncrement >= minusIncrement) {
            plateCount -= minusIncrement;
            plateCountEditText.setText(Integer.toString(plateCount));
        }
    }

    void plusClicked() {
        int plusIncrement = 2;
        int maxPlates = 20;
        // Caps at 20, so from 20 the step would give 22 and is refused.
        if (plateCount + plusIncrement <= maxPlates) {
            plateCount += plusIncrement;
            plateCountEditText.setText(Integer.toString(plateCount));
        }
    }

    /**
     * Returns false on empty input or on a weight over the limit. Unreadable or tiny values are
     * raised to 0.1 and still pass. Rewrites the field with the value used.
     */
    final boolean validateWeight() {
        boolean valid = true;
        if (TextUtils.isEmpty(plateWeightEditText.getText())) {
            valid = false;
            Toast.makeText(getContext(), R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
        } else {
            try {
                plateWeight = Float.parseFloat(plateWeightEditText.getText().toString());
            } catch (Exception e) {
                // Unparseable text counts as the minimum, not as an error.
                plateWeight = 0.1f;
            }
            if (plateWeight < 0.1f) {
                plateWeight = 0.1f;
            }
            // The limit depends on units: 50 in metric, 110 otherwise.
            float maxWeight = UtilityMethods.isMetric() ? 50f : 110f;
            if (plateWeight > maxWeight) {
                plateWeight = maxWeight;
                // An over-limit value is clamped and shown, but rejected once, so a second OK
                // accepts the cap.
                valid = false;
                Toast.makeText(getContext(),
                    getResources().getString(R.string.diff_few_new, UtilityMethods.formatWeight(maxWeight, true)),
                    Toast.LENGTH_SHORT).show();
                plateWeightEditText.setText(UtilityMethods.formatNumber(plateWeight));
            } else {
                plateWeightEditText.setText(UtilityMethods.formatNumber(plateWeight));
            }
        }
        return valid;
    }
}
