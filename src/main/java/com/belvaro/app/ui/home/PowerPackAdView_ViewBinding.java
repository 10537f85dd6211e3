/*
 * Fills PowerPackAdView's subtitleTextView from the inflated layout and routes clicks on the close
 * and unlock buttons to onCloseButtonClicked and onUnlockButtonClicked. The button views are kept
 * here only so unbind can remove their listeners. unbind may run once, and it also nulls
 * subtitleTextView in the target.
 */
package com.belvaro.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvaro.app.R;

public class PowerPackAdView_ViewBinding implements Unbinder {
  private PowerPackAdView target;

  private View closeButtonView;

  private View unlockButtonView;

  public PowerPackAdView_ViewBinding(final PowerPackAdView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a TextView; the
    // quoted text names the field in that error.
    target.subtitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'subtitleTextView'", TextView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.closeButton, "method 'onCloseButtonClicked'");
    closeButtonView = view;
    // Debouncing drops rapid repeat taps, so dismiss does not run twice for one tap.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.unlockButton, "method 'onUnlockButtonClicked'");
    unlockButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlockButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PowerPackAdView target = this.target;
    // target is cleared next, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With subtitleTextView null, showAd must not run on this view after unbind.
    target.subtitleTextView = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    unlockButtonView.setOnClickListener(null);
    unlockButtonView = null;
  }
}
