/*
 * Reuses the exercise weight dialog to edit a plank duration in seconds instead of a weight. It
 * hides the settings button, switches the field to numeric input, and keeps the value within 30 to
 * 60 whether it changes through plus, minus or typing. getSeconds returns the result.
 */
package com.belvaro.app.addworkout.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;

import com.belvaro.app.R;
import com.belvaro.app.model.PlanksAdditionalExercise;

public class PlanksTimeDialog extends ExerciseWeightDialog {

    private int seconds;

    public PlanksTimeDialog(Context context, PlanksAdditionalExercise exercise, OnChangesConfirmListener listener) {
        super(context, exercise, listener);
        seconds = exercise.getTotalSeconds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingsImageButton.setVisibility(View.GONE);

        // The title shows the starting seconds from the exercise, before any clamping.
        titleTextView.setText(Integer.toString(seconds) + " " + getContext().getResources().getString(R.string.seconds) + " - " + getContext().getString(R.string.plank));

        weightEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        updateSecondsText();
    }

    @Override
    protected void plusClicked() {
        // Example: at 45, plus gives 46; at 60, plus stays 60; a starting value of 70 snaps to 60
        // on the first plus.
        if (seconds + 1 <= 60) {
            seconds++;
        } else {
            seconds = 60;
        }

        updateSecondsText();
    }

    @Override
    protected void minusClicked() {
        if (seconds - 1 >= 30) {
            seconds--;
        } else {
            seconds = 30;
        }

        updateSecondsText();
    }

    private void updateSecondsText() {
        // Detaching this dialog as a watcher while setting the text keeps afterTextChanged from
        // firing on its own update.
        weightEditText.removeTextChangedListener(this);
        weightEditText.setText(Integer.toString(seconds));
        weightEditText.setSelection(weightEditText.getText().length());
        weightEditText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Unparseable text, such as an empty field, keeps the previous seconds. The value is
            // then clamped, so 75 becomes 60 and 5 becomes 30, without rewriting the field.
            seconds = Integer.parseInt(s.toString());
        } catch (NumberFormatException ex) {
            // Leave it be
        }

        if (seconds < 30) {
            seconds = 30;
        }

        if (seconds > 60) {
            seconds = 60;
        }
    }

    public int getSeconds() {
        return seconds;
    }

    @Override
    public void dismiss() {
        weightEditText.removeTextChangedListener(this);
        super.dismiss();
    }

}
