/*
 * Attaches debounced click listeners from the take-tour and close buttons to the matching handlers
 * of a PowerPackThankYouFragment. The two views are kept so unbind can remove the listeners. No
 * fields of the fragment are set here.
 */
package com.belvaro.app.ui.powerpack;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class PowerPackThankYouFragment_ViewBinding implements Unbinder {
  private PowerPackThankYouFragment target;

  private View takeTourButtonView;

  private View closeButtonView;

  public PowerPackThankYouFragment_ViewBinding(final PowerPackThankYouFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so the layout passed in must contain both
    // buttons.
    view = Utils.findRequiredView(source, R.id.takeTourButton, "method 'onTakeTourButtonClicked'");
    takeTourButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onTakeTourButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onCloseButtonClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onCloseButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PowerPackThankYouFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of touching views
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops a late tap from calling a fragment that is no longer bound.
    takeTourButtonView.setOnClickListener(null);
    takeTourButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
