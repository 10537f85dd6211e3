/*
 * Click listener for the plus control in the custom plate dialog. It holds the CustomPlateView it
 * was built with and passes each click that reaches doClick on to plusClicked.
 */
package com.belvaro.app.platecalculator;

final class PlateCalculatorSettingsView$CustomPlateView$$ViewInjector$2 extends butterknife.internal.DebouncingOnClickListener {
      @Override
      public void doClick(android.view.View v) {
        view.plusClicked();
      }
      PlateCalculatorSettingsView$CustomPlateView$$ViewInjector$2(com.belvaro.app.platecalculator.PlateCalculatorSettingsView.CustomPlateView target) {
        view = target;
      }
      final com.belvaro.app.platecalculator.PlateCalculatorSettingsView.CustomPlateView view;
}
