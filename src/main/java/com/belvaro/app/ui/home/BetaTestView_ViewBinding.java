/*
 * Connects the positive and negative buttons inside a BetaTestView to its click handlers and
 * undoes that on unbind. The constructor finds both buttons by id under source and installs
 * debouncing listeners that call onPositiveButtonClicked and onNegativeButtonClicked. unbind may
 * run once and clears the listeners and references.
 */
package com.belvaro.app.ui.home;

import android.view.View;

import butterknife.Unbinder;

import com.belvaro.app.R;

public class BetaTestView_ViewBinding implements Unbinder {
  private BetaTestView target;

  private View positiveButtonView;

  private View negativeButtonView;

  public BetaTestView_ViewBinding(final BetaTestView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the handler in that
    // error.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.positiveButton, "method 'onPositiveButtonClicked'");
    positiveButtonView = view;
    // The debouncing listener drops rapid repeat taps, so one tap saves the flag and starts the
    // fade only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.negativeButton, "method 'onNegativeButtonClicked'");
    negativeButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BetaTestView target = this.target;
    // target is cleared on the next line, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
  }
}
