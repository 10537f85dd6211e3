package com.belvaro.app.preference.increment;

import android.content.DialogInterface;

/**
 * Confirm handler: saves and shows the pending value and suppresses further warnings.
 */
class BasicChangeIncrementView$2 implements DialogInterface.OnClickListener {
  final BasicChangeIncrementView view;

  BasicChangeIncrementView$2(final BasicChangeIncrementView view)
  {
    this.view = view;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which)
  {
    view.updateDisplay();
    view.warningAccepted = true;
  }
}
