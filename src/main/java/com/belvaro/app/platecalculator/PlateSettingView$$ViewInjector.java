/*
 * Connects a PlateSettingView to its layout. inject stores the count and weight text views and the
 * delete button in fields, then attaches listeners that send delete, plus and minus clicks to the
 * row. reset nulls the three fields but leaves those listeners in place.
 */
package com.belvaro.app.platecalculator;

import android.view.View;

import butterknife.ButterKnife$Finder;

public class PlateSettingView$$ViewInjector {
    public static void inject(ButterKnife$Finder finder, final com.belvaro.app.platecalculator.PlateSettingView target, Object source) {
        target.plateCountTextView = (android.widget.TextView) finder.a(source, 2131624149, "field 'plateCountTextView'");
        target.plateWeightTextView = (android.widget.TextView) finder.a(source, 2131624147, "field 'plateWeightTextView'");
        View view;
        view = finder.a(source, 2131624148, "field 'deleteCustomPlateButton' and method 'deleteCustomPlateClicked'");
        target.deleteCustomPlateButton = (android.widget.ImageButton) view;
        view.setOnClickListener(new com.belvaro.app.platecalculator.PlateSettingView$$ViewInjector$1(target));
        // The plus and minus controls get listeners only and are never kept in fields, which is
        // why reset does not touch them.
        view = finder.a(source, 2131624030, "method 'plusClicked'");
        view.setOnClickListener(new com.belvaro.app.platecalculator.PlateSettingView$$ViewInjector$2(target));
        view = finder.a(source, 2131624028, "method 'minusClicked'");
        view.setOnClickListener(new com.belvaro.app.platecalculator.PlateSettingView$$ViewInjector$3(target));
    }
    public static void reset(com.belvaro.app.platecalculator.PlateSettingView target) {
        target.plateCountTextView = null;
        target.plateWeightTextView = null;
        target.deleteCustomPlateButton = null;
    }
}
