/*
 * Dialog that edits a plank hold time in whole seconds. It starts from the exercise's total, and
 * the plus button, the minus button and typing all keep the value between 30 and 60. The caller
 * reads readWeightInput after the dialog is dismissed.
 */
package com.belvaro.app.addworkout;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;

import com.belvaro.app.R;
import com.belvaro.app.model.PlanksAdditionalExercise;

public class PlanksTimeDialog extends ExerciseWeightDialog {
    /**
     * Working value; after any button press or edit it lies in 30..60, but until then it holds the
     * exercise's total as given.
     */
    private int seconds;

    public PlanksTimeDialog(Context context, PlanksAdditionalExercise planksAdditionalExercise) {
        super(context, planksAdditionalExercise);
        this.seconds = planksAdditionalExercise.getTotalSeconds();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.time);
        eachSidePlateWeight.setVisibility(View.VISIBLE);
        eachSidePlateWeight.setText(2131427501);
        weightEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        updatePlateCalculatorText();
    }

    @Override protected void plusClicked() {
        // At the limit the value is pinned; 60 plus one stays 60, and minusClicked pins 30 the
        // same way.
        if (seconds + 1 <= 60) {
            seconds++;
        } else {
            seconds = 60;
        }
        updatePlateCalculatorText();
    }

    @Override protected void minusClicked() {
        if (seconds - 1 >= 30) {
            seconds--;
        } else {
            seconds = 30;
        }
        updatePlateCalculatorText();
    }

    private void updatePlateCalculatorText() {
        // The watcher is detached while the text is set in code, so afterTextChanged does not fire
        // for this change; the cursor is then put at the end.
        weightEditText.removeTextChangedListener(this);
        weightEditText.setText(Integer.toString(seconds));
        weightEditText.setSelection(weightEditText.getText().length());
        weightEditText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or unparsable text keeps the last value, and typed numbers are clamped, so 75
        // becomes 60 and 12 becomes 30; the field itself is not rewritten to the clamped value.
        int seconds = this.seconds;
        try {
            seconds = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // keep the previous value
        }

        if (seconds < 30) {
            seconds = 30;
        }
        if (seconds > 60) {
            seconds = 60;
        }

        this.seconds = seconds;
    }

    public int readWeightInput() {
        return seconds;
    }

    @Override
    public void dismiss() {
        // Detaches the watcher before dismissing, so no text events reach the dialog afterwards.
        weightEditText.removeTextChangedListener(this);
        super.dismiss();
    }
}
