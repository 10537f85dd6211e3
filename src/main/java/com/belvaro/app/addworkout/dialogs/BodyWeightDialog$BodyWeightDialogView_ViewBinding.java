/*
 * Connects a BodyWeightDialogView to its inflated layout. The constructor looks up the weight
 * field and both unit radio buttons by id and stores them in the view's fields, then routes clicks
 * on the plus and minus buttons to plusClicked and minusClicked through debouncing listeners. The
 * button views are kept here only so that unbind can detach their listeners; unbind then nulls
 * every reference and may be called once.
 */
package com.belvaro.app.addworkout.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class BodyWeightDialog$BodyWeightDialogView_ViewBinding implements Unbinder {
  private BodyWeightDialog.BodyWeightDialogView target;

  private View weightPlusImageButton;

  private View weightMinusImageButton;

  public BodyWeightDialog$BodyWeightDialogView_ViewBinding(BodyWeightDialog.BodyWeightDialogView target,
      View source) {
    this.target = target;

    View view;
    target.weightEditText = Utils.findRequiredViewAsType(source, R.id.weightEditText, "field 'weightEditText'", EditText.class);
    target.kgRadioButton = Utils.findRequiredViewAsType(source, R.id.kgRadioButton, "field 'kgRadioButton'", RadioButton.class);
    target.lbRadioButton = Utils.findRequiredViewAsType(source, R.id.lbRadioButton, "field 'lbRadioButton'", RadioButton.class);
    // findRequiredView fails if the id is absent from source, and the quoted text names this
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.weightPlusImageButton, "method 'plusClicked'");
    weightPlusImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.plusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.weightMinusImageButton, "method 'minusClicked'");
    weightMinusImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minusClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BodyWeightDialog.BodyWeightDialogView target = this.target;
    // A second unbind hits this check because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightEditText = null;
    target.kgRadioButton = null;
    target.lbRadioButton = null;

    weightPlusImageButton.setOnClickListener(null);
    weightPlusImageButton = null;
    weightMinusImageButton.setOnClickListener(null);
    weightMinusImageButton = null;
  }
}
