/*
 * Click listener for the unlock button. It holds the settings view it was built with and passes
 * each click that reaches doClick on to that view's unlockClicked method.
 */
package com.belvaro.app.platecalculator;

final class PlateCalculatorSettingsView$$ViewInjector$1 extends butterknife.internal.DebouncingOnClickListener {
      @Override
      public void doClick(android.view.View v) {
        view.unlockClicked();
      }
      PlateCalculatorSettingsView$$ViewInjector$1(com.belvaro.app.platecalculator.PlateCalculatorSettingsView target) {
        view = target;
      }
      final com.belvaro.app.platecalculator.PlateCalculatorSettingsView view;
}
