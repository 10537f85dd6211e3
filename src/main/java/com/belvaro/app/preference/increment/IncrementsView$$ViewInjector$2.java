/*
 * Click listener holding one IncrementsView; the base class routes each click to doClick, which
 * calls showFaqPage on that view.
 */
package com.belvaro.app.preference.increment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IncrementsView$$ViewInjector$2 extends DebouncingOnClickListener {
  final IncrementsView target;

  IncrementsView$$ViewInjector$2(final IncrementsView target)
  {
    this.target = target;
  }

  @Override
  public void doClick(final View view)
  {
    target.showFaqPage();
  }
}
