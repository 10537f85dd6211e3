/*
 * Shows a dialog for entering body weight and reports the result to a listener as a number
 * followed by a unit label, or as null when the field is left empty. showBodyWeightDialog builds a
 * BodyWeightDialogView and seeds it with setWeight. On OK it reads the field and the kg radio
 * button, caps the value and formats it again. Inside the view, afterTextChanged keeps the float
 * weight in step with whatever is typed, the plus and minus buttons move it by step, and the radio
 * buttons set step to 0.1 for kg or 0.2 for lb.
 */
package com.belvaro.app.addworkout.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.user.UserSession;
import com.belvaro.app.utils.UiUtils;
import com.belvaro.common.entities.WeightUnit;

import java.util.Locale;

public class BodyWeightDialog {

    public interface OnWeightSelectedListener {
        void onWeightSelected(String weight);
    }

    public static CustomAlertDialog showBodyWeightDialog(final Context context, String currentWeight, final OnWeightSelectedListener listener) {
        final BodyWeightDialogView view = new BodyWeightDialogView(context, null);
        view.setWeight(currentWeight);
        final CustomAlertDialog dialog = new CustomAlertDialog.AlertConfig(context).setTitleRes(R.string.enter_your_body_weight).setCustomView(view).setHideWhenEmpty(true)
                .setCardColor(Color.WHITE).setActionImage(R.string.ok, (dialogInterface, which) -> {
                    final boolean isKg = view.kgRadioButton.isChecked();
                    final String weightUnitStr = context.getString(isKg ?
                        R.string.kg : R.string.lb);
                    final EditText weightEditText = view.weightEditText;
                    // An empty field yields null, which skips the cap below and is passed to the
                    // listener as is.
                    String weightStr = TextUtils.isEmpty(weightEditText.getText())
                        ? null : weightEditText.getText().toString() + weightUnitStr;
                    if (!TextUtils.isEmpty(weightStr)) {
                        double weight = UiUtils.parseWeight(weightStr, isKg);
                        // Caps the value at 225 for kg or 500 for lb; for example, if 300 parses
                        // with kg checked, the listener receives 225 formatted with the kg label.
                        double maxWeight = isKg ? 225 : 500;
                        if (weight > maxWeight) {
                            weight = maxWeight;
                        }
                        weightStr = UiUtils.formatWeight(weight) + weightUnitStr;
                    }
                    if(listener != null) {
                        listener.onWeightSelected(weightStr);
                    }
                }).setNegativeButton(R.string.cancel, null).setName("Change body-weight")
                .setOnShowListener(d -> showKeyboard(context, view, d)).setAdjustSoftInput(true).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final EditText weightEditText = view.weightEditText;
        // The keyboard is requested here, right after show, and again from the show listener
        // through showKeyboard.
        weightEditText.setShowSoftInputOnFocus(true);
        UiUtils.requestKeyboard(context, weightEditText);
        return dialog;
    }

    private static void showKeyboard(Context context, BodyWeightDialogView view, DialogInterface d) {
        UiUtils.showKeyboard(context, view.weightEditText);
    }

    static class BodyWeightDialogView extends LinearLayout implements TextWatcher, CompoundButton.OnCheckedChangeListener {
        @BindView(R.id.weightEditText) EditText weightEditText;
        @BindView(R.id.kgRadioButton) RadioButton kgRadioButton;
        @BindView(R.id.lbRadioButton) RadioButton lbRadioButton;

        /**
         * Mirrors the number in weightEditText; afterTextChanged rewrites it on every edit, and an
         * empty or unparsable field sets it to 0.
         */
        private float weight;
        /**
         * Increment used by the plus and minus buttons: 0.1 while kg is checked and 0.2 while lb
         * is checked.
         */
        private float step;

        public BodyWeightDialogView(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            this.setOrientation(VERTICAL);
            this.setBackgroundColor(Color.WHITE);
            LayoutInflater.from(context).inflate(R.layout.body_weight_dialog_view, this);
            ButterKnife.bind(this);
            kgRadioButton.setOnCheckedChangeListener(this);
            lbRadioButton.setOnCheckedChangeListener(this);
            weightEditText.addTextChangedListener(this);
        }

        @OnClick(R.id.weightMinusImageButton) void minusClicked() {
            // Clears the field instead of going to zero or below; for example, weight 0.1 with
            // step 0.1 empties the field, and afterTextChanged then resets weight to 0.
            if (weight - step > 0) {
                weight -= step;
                // Commas become dots so that afterTextChanged can parse the text back with
                // Float.valueOf.
                String weightStr = UiUtils.formatWeight(weight).replace(',', '.');
                weightEditText.setText(weightStr);
            } else {
                weightEditText.setText(null);
            }
            weightEditText.setSelection(weightEditText.getText().length());
        }

        @OnClick(R.id.weightPlusImageButton) void plusClicked() {
            // With an empty field weight is 0, so the first press shows exactly one step.
            weight += step;
            String weightStr = UiUtils.formatWeight(weight).replace(',', '.');
            weightEditText.setText(weightStr);
            weightEditText.setSelection(weightEditText.getText().length());
        }

        public void setWeight(final String weightString) {
            if (!TextUtils.isEmpty(weightString)) {
                weight = parseWeight(weightString);
            } else {
                // Without a stored weight the default is 80 for metric users and 180 otherwise.
                weight = UserSession.isMetric() ? 80 : 180;
            }
            // setText fires afterTextChanged, which parses the formatted text back into weight.
            weightEditText.setText(UiUtils.formatWeight(weight).replace(',', '.'));
            weightEditText.setSelection(weightEditText.getText().length());
            // When the string is longer than two characters, the unit comes from its suffix,
            // matched case-insensitively against the KG enum name; any other suffix selects lb.
            if (weightString != null && weightString.length() > 2) {
                if (weightString.toUpperCase(Locale.US).endsWith(WeightUnit.KG.name())) {
                    kgRadioButton.setChecked(true);
                } else {
                    lbRadioButton.setChecked(true);
                }
            } else {
                if (UserSession.isMetric()) {
                    kgRadioButton.setChecked(true);
                } else {
                    lbRadioButton.setChecked(true);
                }
            }
            // Set explicitly because setChecked on a button that is already checked does not fire
            // onCheckedChanged.
            step = kgRadioButton.isChecked() ? 0.1f : 0.2f;
        }

        // Strips the two-letter unit suffix and parses the remaining number
        private float parseWeight(final String weightString) {
            // For example, "80.5kg" gives 80.5 and "72,3lb" gives 72.3; a string of two characters
            // or fewer, or one with an unparsable number, gives 0.
            if (!TextUtils.isEmpty(weightString) && weightString.length() > 2) {
                try {
                    String weightStr = weightString.substring(0, weightString.length() - 2);
                    if (!TextUtils.isEmpty(weightStr)) {
                        return Float.parseFloat(weightStr.replace(',', '.'));
                    }
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged(Editable s) {
            try {
                weight = Float.valueOf(weightEditText.getText().toString().replace(',', '.'));
            } catch (NumberFormatException e) {
                weight = 0;
            }
        }

        /**
         * Runs both for the button being checked and for the one being unchecked; every branch
         * maps to the kg state, so kg checked or lb unchecked gives 0.1, and the reverse gives
         * 0.2.
         */
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == kgRadioButton) {
                step = isChecked ? 0.1f : 0.2f;
            } else {
                step = isChecked ? 0.2f : 0.1f;
            }
        }
    }
}
