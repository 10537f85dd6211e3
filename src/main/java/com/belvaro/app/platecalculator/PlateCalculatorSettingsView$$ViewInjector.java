/*
 * Connects a PlateCalculatorSettingsView to its layout. inject stores the plate container and both
 * buttons in the target's fields, then gives the unlock and add-custom-plate buttons listeners
 * that call back into the target. reset nulls the same three fields but does not remove the
 * listeners from the widgets.
 */
package com.belvaro.app.platecalculator;

import android.view.View;

import butterknife.ButterKnife$Finder;

public class PlateCalculatorSettingsView$$ViewInjector {
    public static void inject(ButterKnife$Finder finder, final com.belvaro.app.platecalculator.PlateCalculatorSettingsView target, Object source) {
        target.availablePlatesContainer = (android.widget.LinearLayout) finder.a(source, 2131624139, "field 'availablePlatesContainer'");
        View view;
        // One local variable serves both buttons in turn, so each widget can be stored in its
        // field and also given its listener before the variable moves on to the next one.
        view = finder.a(source, 2131624058, "field 'unlockButton' and method 'unlockClicked'");
        target.unlockButton = (android.widget.Button) view;
        view.setOnClickListener(new com.belvaro.app.platecalculator.PlateCalculatorSettingsView$$ViewInjector$1(target));
        view = finder.a(source, 2131624140, "field 'addCustomPlateButton' and method 'addCustomPlateClicked'");
        target.addCustomPlateButton = (android.widget.Button) view;
        view.setOnClickListener(new com.belvaro.app.platecalculator.PlateCalculatorSettingsView$$ViewInjector$2(target));
    }
    public static void reset(com.belvaro.app.platecalculator.PlateCalculatorSettingsView target) {
        target.availablePlatesContainer = null;
        target.unlockButton = null;
        target.addCustomPlateButton = null;
    }
}
