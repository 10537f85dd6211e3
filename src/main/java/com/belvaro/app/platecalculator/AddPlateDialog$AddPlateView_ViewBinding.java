/*
 * Binds the three AddPlateView fields to views looked up by id in source. A missing or wrongly
 * typed view fails immediately; unbind nulls the fields again.
 */
package com.belvaro.app.platecalculator;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class AddPlateDialog$AddPlateView_ViewBinding implements Unbinder {
  private AddPlateDialog.AddPlateView target;

  public AddPlateDialog$AddPlateView_ViewBinding(AddPlateDialog.AddPlateView target, View source) {
    this.target = target;

    target.weightEditText = Utils.findRequiredViewAsType(source, R.id.weightEditText, "field 'weightEditText'", EditText.class);
    target.countEditText = Utils.findRequiredViewAsType(source, R.id.countEditText, "field 'countEditText'", EditText.class);
    target.weightUnitText = Utils.findRequiredViewAsType(source, R.id.weightTextView, "field 'weightUnitText'", TextView.class);
  }

  @Override
  public void unbind() {
    AddPlateDialog.AddPlateView target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightEditText = null;
    target.countEditText = null;
    target.weightUnitText = null;
  }
}
