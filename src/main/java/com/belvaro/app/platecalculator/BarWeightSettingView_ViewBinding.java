/*
 * Binds the screen's RecyclerView field from the inflated layout and fails if that view is
 * missing. Unbind clears the field, and unbinding a second time throws an IllegalStateException.
 */
package com.belvaro.app.platecalculator;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.belvaro.app.R;
import butterknife.internal.Utils;

public class BarWeightSettingView_ViewBinding implements Unbinder {
  private BarWeightSettingView target;

  public BarWeightSettingView_ViewBinding(BarWeightSettingView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BarWeightSettingView target = this.target;
    // Nulling the target here marks the binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
