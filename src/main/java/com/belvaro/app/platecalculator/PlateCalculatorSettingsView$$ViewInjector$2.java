/*
 * Click listener for the add-custom-plate button. It holds the settings view it was built with and
 * passes each click that reaches doClick on to that view's addCustomPlateClicked method.
 */
package com.belvaro.app.platecalculator;

final class PlateCalculatorSettingsView$$ViewInjector$2 extends butterknife.internal.DebouncingOnClickListener {
      @Override
      public void doClick(android.view.View v) {
        view.addCustomPlateClicked();
      }
      PlateCalculatorSettingsView$$ViewInjector$2(com.belvaro.app.platecalculator.PlateCalculatorSettingsView target) {
        view = target;
      }
      final com.belvaro.app.platecalculator.PlateCalculatorSettingsView view;
}
