/*
 * Click listener that calls the fragment's sendClicked when the send button is tapped; the
 * debouncing base class filters out rapid repeat taps.
 */
package com.belvaro.app.notification;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class InAppMessageFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final InAppMessageFragment fragment;

  InAppMessageFragment$$ViewInjector$1(InAppMessageFragment paramInAppMessageFragment)
  {
    this.fragment = paramInAppMessageFragment;
  }

  @Override
  public void doClick(View paramView)
  {
    this.fragment.sendClicked();
  }
}
