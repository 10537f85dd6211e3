/*
 * Click listener for a row's plus control. It passes each click that reaches doClick on to
 * plusClicked of the PlateSettingView it holds.
 */
package com.belvaro.app.platecalculator;

final class PlateSettingView$$ViewInjector$2 extends butterknife.internal.DebouncingOnClickListener {
      @Override
      public void doClick(android.view.View v) {
        view.plusClicked();
      }
      PlateSettingView$$ViewInjector$2(com.belvaro.app.platecalculator.PlateSettingView target) {
        view = target;
      }
      final com.belvaro.app.platecalculator.PlateSettingView view;
}
