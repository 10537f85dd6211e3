/*
 * Click listener holding one AssistanceIncrementsView; the base class routes each click to
 * doClick, which calls resetIncrements on that view.
 */
package com.belvaro.app.preference.increment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AssistanceIncrementsView$$ViewInjector$1 extends DebouncingOnClickListener {
  final AssistanceIncrementsView target;

  AssistanceIncrementsView$$ViewInjector$1(final AssistanceIncrementsView target)
  {
    this.target = target;
  }

  @Override
  public void doClick(final View view)
  {
    target.resetIncrements();
  }
}
