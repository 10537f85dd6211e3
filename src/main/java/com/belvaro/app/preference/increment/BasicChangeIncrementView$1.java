package com.belvaro.app.preference.increment;

import android.content.DialogInterface;

/**
 * Cancel handler: discards the pending increase by restoring savedWeight, then saves and shows it.
 */
class BasicChangeIncrementView$1 implements DialogInterface.OnClickListener {
  final BasicChangeIncrementView view;

  BasicChangeIncrementView$1(final BasicChangeIncrementView view)
  {
    this.view = view;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which)
  {
    view.weight = view.savedWeight;
    view.updateDisplay();
  }
}
