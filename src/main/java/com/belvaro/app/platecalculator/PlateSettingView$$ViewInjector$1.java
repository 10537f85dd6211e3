/*
 * Click listener for a row's delete button. It passes each click that reaches doClick on to
 * deleteCustomPlateClicked of the PlateSettingView it holds.
 */
package com.belvaro.app.platecalculator;

final class PlateSettingView$$ViewInjector$1 extends butterknife.internal.DebouncingOnClickListener {
      @Override
      public void doClick(android.view.View v) {
        view.deleteCustomPlateClicked();
      }
      PlateSettingView$$ViewInjector$1(com.belvaro.app.platecalculator.PlateSettingView target) {
        view = target;
      }
      final com.belvaro.app.platecalculator.PlateSettingView view;
}
