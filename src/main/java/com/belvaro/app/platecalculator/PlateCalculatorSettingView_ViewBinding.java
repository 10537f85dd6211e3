package com.belvaro.app.platecalculator;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.belvaro.app.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the plate list and the add button; both are required, so a missing id fails during
 * inflation.
 */
public class PlateCalculatorSettingView_ViewBinding implements Unbinder {
  private PlateCalculatorSettingView target;

  private View addPlateButtonView;

  public PlateCalculatorSettingView_ViewBinding(final PlateCalculatorSettingView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    addPlateButtonView = Utils.findRequiredView(source, R.id.addPlateButton, "method 'onAddPlateClicked'");
    // Debounced, so a quick double tap opens only one add-plate dialog.
    addPlateButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPlateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PlateCalculatorSettingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind throws.
    this.target = null;

    target.recyclerView = null;

    // Detaches the listener so the button no longer holds a reference back to this view.
    addPlateButtonView.setOnClickListener(null);
    addPlateButtonView = null;
  }
}
