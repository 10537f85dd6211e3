/*
 * Binds a PowerPackTourFragment to its layout. It fills the pager and indicator fields and sends
 * debounced taps on the close button to onCloseButtonClicked. unbind reverses all of it once; the
 * target is nulled first, so a second call throws.
 */
package com.belvaro.app.ui.powerpack;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;
import com.belvaro.app.views.ExtraCirclePageIndicator;

public class PowerPackTourFragment_ViewBinding implements Unbinder {
  private PowerPackTourFragment target;

  private View closeButtonView;

  public PowerPackTourFragment_ViewBinding(final PowerPackTourFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.a(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.circlePageIndicator = Utils.a(source, R.id.circlePageIndicator, "field 'circlePageIndicator'", ExtraCirclePageIndicator.class);
    // findRequiredView fails when the close button id is absent from the layout.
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
    PowerPackTourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the pager and indicator cleared, fragment code that touches them, such as
    // onPageSelected, must not run after unbind.
    target.viewPager = null;
    target.circlePageIndicator = null;

    // Removing the listener stops a late tap from reaching onCloseButtonClicked on an unbound
    // fragment.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
