/*
 * Click listener holding one ChangeIncrementView; the base class routes each click to doClick,
 * which calls increment on that view.
 */
package com.belvaro.app.preference.increment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChangeIncrementView$$ViewInjector$1 extends DebouncingOnClickListener {
  final ChangeIncrementView target;

  ChangeIncrementView$$ViewInjector$1(final ChangeIncrementView target)
  {
    this.target = target;
  }

  @Override
  public void doClick(final View view)
  {
    target.increment();
  }
}
