/*
 * Wires one plate row. The weight and count text views are required and stored in the holder. The
 * clickable relative layout is optional and, when present, gets a debounced listener that calls
 * onPlateCountClicked. Unbind clears the fields and that listener, and it may run only once.
 */
package com.belvaro.app.platecalculator;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvaro.app.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlateCalculatorSettingView$PlateCalculatorSettingViewHolder_ViewBinding implements Unbinder {
  private PlateCalculatorSettingView.PlateCalculatorSettingViewHolder target;

  private View relativeLayoutView;

  public PlateCalculatorSettingView$PlateCalculatorSettingViewHolder_ViewBinding(PlateCalculatorSettingView.PlateCalculatorSettingViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.plateWeight = Utils.findRequiredViewAsType(source, R.id.plateWeightTextView, "field 'plateWeight'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.plateCountTextView, "field 'countTextView'", TextView.class);
    // A layout without this view still binds, and the row then has no click handling.
    view = source.findViewById(R.id.relativeLayout);
    if (view != null) {
      relativeLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPlateCountClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    PlateCalculatorSettingView.PlateCalculatorSettingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plateWeight = null;
    target.countTextView = null;

    // Mirrors the optional lookup in the constructor, so a row bound without the layout unbinds
    // without error.
    if (relativeLayoutView != null) {
      relativeLayoutView.setOnClickListener(null);
      relativeLayoutView = null;
    }
  }
}
