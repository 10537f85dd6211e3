/*
 * Debounced click listener that forwards each click to WarmupFragment.onTimerCloseClicked,
 * ignoring the clicked view.
 */
package com.belvaro.app.warmup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class WarmupFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final WarmupFragment warmupFragment;

  WarmupFragment$$ViewInjector$1(WarmupFragment warmupFragment) {
    this.warmupFragment = warmupFragment;
  }

  @Override
  public void doClick(View p0) {
    warmupFragment.onTimerCloseClicked();
  }
}
