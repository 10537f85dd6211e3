/*
 * Click listener holding one ChangeIncrementView; the base class routes each click to doClick,
 * which calls decrement on that view.
 */
package com.belvaro.app.preference.increment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChangeIncrementView$$ViewInjector$2 extends DebouncingOnClickListener {
  final ChangeIncrementView target;

  ChangeIncrementView$$ViewInjector$2(final ChangeIncrementView target)
  {
    this.target = target;
  }

  @Override
  public void doClick(final View view)
  {
    target.decrement();
  }
}
