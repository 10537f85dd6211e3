/*
 * Connects StartingWeightFieldView's bound fields to the views in its inflated layout;
 * ButterKnife.bind finds this class by name, the constructor looks up each id in the source view,
 * checks its type and assigns it to the package-private fields, and unbind clears them again.
 */
package com.belvaro.app.onboarding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class StartingWeightFieldView_ViewBinding implements Unbinder {
    private StartingWeightFieldView target;

    public StartingWeightFieldView_ViewBinding(StartingWeightFieldView target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong
        // type, so the layout must contain all six views.
        target.exerciseCheckBox = Utils.findRequiredViewAsType(source, R.id.exerciseCheckBox, "field 'exerciseCheckBox'", CheckBox.class);
        target.checkBoxContainer = Utils.findRequiredView(source, R.id.checkBoxContainer, "field 'checkBoxContainer'");
        target.weightEditText = Utils.findRequiredViewAsType(source, R.id.weightEditText, "field 'weightEditText'", EditText.class);
        target.repsEditText = Utils.findRequiredViewAsType(source, R.id.repsEditText, "field 'repsEditText'", EditText.class);
        target.fieldsContainer = Utils.findRequiredView(source, R.id.fieldsContainer, "field 'fieldsContainer'");
        target.weightUnitSpinner = Utils.findRequiredViewAsType(source, R.id.startingWeightUnitSpinner, "field 'weightUnitSpinner'", Spinner.class);
    }

    @Override
    public void unbind() {
        StartingWeightFieldView target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exerciseCheckBox = null;
        target.checkBoxContainer = null;
        target.weightEditText = null;
        target.repsEditText = null;
        target.fieldsContainer = null;
        target.weightUnitSpinner = null;
    }
}
