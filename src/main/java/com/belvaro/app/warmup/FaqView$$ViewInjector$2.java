/*
 * Debounced click listener that forwards each click to FaqView.unlockClicked, ignoring the clicked
 * view.
 */
package com.belvaro.app.warmup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FaqView$$ViewInjector$2 extends DebouncingOnClickListener {
  final FaqView faqView;

  FaqView$$ViewInjector$2(FaqView faqView) {
    this.faqView = faqView;
  }

  @Override
  public void doClick(View p0) {
    faqView.unlockClicked();
  }
}
