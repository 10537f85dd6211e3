/*
 * Click listener for a row's minus control. It passes each click that reaches doClick on to
 * minusClicked of the PlateSettingView it holds.
 */
package com.belvaro.app.platecalculator;

final class PlateSettingView$$ViewInjector$3 extends butterknife.internal.DebouncingOnClickListener {
      @Override
      public void doClick(android.view.View v) {
        view.minusClicked();
      }
      PlateSettingView$$ViewInjector$3(com.belvaro.app.platecalculator.PlateSettingView target) {
        view = target;
      }
      final com.belvaro.app.platecalculator.PlateSettingView view;
}
