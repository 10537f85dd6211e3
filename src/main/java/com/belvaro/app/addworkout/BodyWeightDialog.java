/*
 * Shows a dialog for editing body weight as a number plus a kg/lb choice, and hands the result
 * back as one string such as "80.5KG". onCreate splits the incoming string into its number and
 * two-letter unit, then seeds the field, the weight and the radio buttons before attaching the
 * text watcher. The plus and minus buttons step the weight and rewrite the field, while
 * afterTextChanged keeps weight in step with typed text. okClicked rebuilds the string from the
 * field and a unit suffix, passes it to the listener and dismisses.
 */
package com.belvaro.app.addworkout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.utils.UtilityMethods;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BodyWeightDialog extends Dialog implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    TextView title;
    EditText weightEditText;
    RadioButton kg;
    RadioButton lb;
    /**
     * Numeric mirror of the field, reset to 0 whenever the text does not parse.
     */
    private float weight;
    private float stepSize;
    private String weightWithUnit;
    /**
     * US symbols give a dot decimal, and the pattern keeps at most two fraction digits, so 80.0
     * formats as "80" and 80.1 as "80.1".
     */
    private DecimalFormat weightFormat;
    private BodyWeightDialogListener listener;

    public BodyWeightDialog(Context context, String weightWithUnit, BodyWeightDialogListener listener) {
        super(context);
        this.weightWithUnit = weightWithUnit;
        this.weightFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        this.listener = listener;
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        BelvaroApplication.getTracker().a("Change body-weight");
        BelvaroApplication.getTracker().a(new HitBuilders.AppViewBuilder().a());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getLayoutInflater().inflate(2130903055, null);
        setContentView(v);
        ButterKnife.inject(this, v);

        kg.setOnCheckedChangeListener(this);
        lb.setOnCheckedChangeListener(this);

        // The stored value ends with a two-letter unit suffix, e.g. "KG".
        if (weightWithUnit != null && weightWithUnit.length() > 2) {
            try {
                weightEditText.setText(weightWithUnit.substring(0, weightWithUnit.length() - 2));
                String w = weightWithUnit.substring(0, weightWithUnit.length() - 2);
                if (!TextUtils.isEmpty(w)) {
                    this.weight = Float.parseFloat(w.replace(',', '.'));
                }
                else
                    this.weight = 0;
            }
            catch (Exception e) {
                this.weight = 0;
            }
        }
        else {
            this.weight = 0;
        }

        // Puts the cursor after any seeded text.
        weightEditText.setSelection(weightEditText.getText().length());

        // Any suffix other than "KG" selects lb. With no usable stored value, the metric setting
        // picks the unit.
        if (weightWithUnit != null && weightWithUnit.length() > 2) {
            String measure = weightWithUnit.substring(weightWithUnit.length() - 2, weightWithUnit.length());
            if (measure.equals("KG")) {
                kg.setChecked(true);
            } else {
                lb.setChecked(true);
            }
        } else {
            if (UtilityMethods.isMetric()) {
                kg.setChecked(true);
            } else {
                lb.setChecked(true);
            }
        }
        // The step is 0.1 in kg and 0.2 in lb.
        this.stepSize = kg.isChecked() ? 0.1f : 0.2f;
        // Added after seeding, so the initial setText is parsed only by the block above.
        weightEditText.addTextChangedListener(this);
    }

    protected void okClicked() {
        // onCreate later reads the last two characters of this string as the unit and treats
        // anything but "KG" as lb.
        String unitSuffix = getContext().getString(kg.isChecked() ? 2131427732 : 2131427735).toUpperCase(Locale.US);
        // An empty field yields null rather than a bare suffix.
        this.weightWithUnit = TextUtils.isEmpty(weightEditText.getText()) ? null : (weightEditText.getText().toString() + unitSuffix);
        if (listener != null) {
            listener.onWeightEntered(weightWithUnit);
        }
        dismiss();
    }

    void plusClicked() {
        // For example, 80.0 kg plus 0.1 gives "80.1". The two-decimal format hides float drift in
        // the text, though weight itself keeps it.
        weight = weight + stepSize;
        String text = weightFormat.format(weight).replace(',', '.');
        weightEditText.setText(text);
        weightEditText.setSelection(weightEditText.getText().length());
    }

    void minusClicked() {
        // A step that would reach zero or below clears the field instead. The empty text then
        // fails to parse in afterTextChanged, setting weight to 0, so 0.1 kg minus 0.1 empties the
        // field.
        if (weight - stepSize > 0) {
            weight = weight - stepSize;
            String text = weightFormat.format(weight).replace(',', '.');
            weightEditText.setText(text);
        } else {
            weightEditText.setText(null);
        }
        weightEditText.setSelection(weightEditText.getText().length());
    }

    @Override
    public void dismiss() {
        // If hiding the keyboard throws, super.dismiss is skipped and the exception is only
        // printed.
        try {
            UtilityMethods.hideKeyboard(getContext(), weightEditText);
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // A comma decimal such as "80,5" parses as 80.5.
            this.weight = Float.valueOf(weightEditText.getText().toString().replace(',', '.'));
        } catch (Exception e) {
            weight = 0f;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two buttons are exclusive, so a checked kg or an unchecked lb both mean 0.1, and the
        // reverse means 0.2.
        if (buttonView == kg) {
            this.stepSize = isChecked ? 0.1f : 0.2f;
        } else {
            this.stepSize = isChecked ? 0.2f : 0.1f;
        }
    }

    /**
     * Receives the combined string such as "72.5KG", or null when the field was left empty.
     */
    public interface BodyWeightDialogListener {

        public void onWeightEntered(String weightWithUnit);
    }
}
