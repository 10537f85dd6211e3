/*
 * Connects a CustomPlateView to its layout. inject stores the count, weight and unit widgets in
 * the target's fields and hooks the minus and plus controls to the target's minusClicked and
 * plusClicked. reset nulls only those three fields.
 */
package com.belvaro.app.platecalculator;

import android.view.View;

import butterknife.ButterKnife$Finder;

public class PlateCalculatorSettingsView$CustomPlateView$$ViewInjector {
    public static void inject(ButterKnife$Finder finder, final com.belvaro.app.platecalculator.PlateCalculatorSettingsView.CustomPlateView target, Object source) {
        target.plateCountEditText = (android.widget.EditText) finder.a(source, 2131624056, "field 'plateCountEditText'");
        target.plateWeightEditText = (android.widget.EditText) finder.a(source, 2131624055, "field 'plateWeightEditText'");
        target.weightUnitTextView = (android.widget.TextView) finder.a(source, 2131624045, "field 'weightUnitTextView'");
        View view;
        // The minus and plus controls are given listeners but are kept in no field, so reset has
        // nothing to clear for them.
        view = finder.a(source, 2131624028, "method 'minusClicked'");
        view.setOnClickListener(new com.belvaro.app.platecalculator.PlateCalculatorSettingsView$CustomPlateView$$ViewInjector$1(target));
        view = finder.a(source, 2131624030, "method 'plusClicked'");
        view.setOnClickListener(new com.belvaro.app.platecalculator.PlateCalculatorSettingsView$CustomPlateView$$ViewInjector$2(target));
    }
    public static void reset(com.belvaro.app.platecalculator.PlateCalculatorSettingsView.CustomPlateView target) {
        target.plateCountEditText = null;
        target.plateWeightEditText = null;
        target.weightUnitTextView = null;
    }
}
