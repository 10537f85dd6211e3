/*
 * Connects a PowerPackFragment to its inflated layout. The constructor puts the pager and
 * indicator into the fragment's fields and attaches click listeners that call the fragment's CTA,
 * back and restore-purchase handlers. The three button views are kept so unbind can detach those
 * listeners and drop every reference. After unbind, the binding cannot be used again.
 */
package com.belvaro.app.ui.powerpack;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;
import com.belvaro.app.views.ExtraCirclePageIndicator;

public class PowerPackFragment_ViewBinding implements Unbinder {
  private PowerPackFragment target;

  private View ctaButtonView;

  private View backButtonView;

  private View restorePurchaseButtonView;

  public PowerPackFragment_ViewBinding(final PowerPackFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.a(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.circlePageIndicator = Utils.a(source, R.id.circlePageIndicator, "field 'circlePageIndicator'", ExtraCirclePageIndicator.class);
    // findRequiredView fails when the id is absent, so the layout must contain all three buttons.
    view = Utils.findRequiredView(source, R.id.ctaButton, "method 'onCtaButtonClicked'");
    ctaButtonView = view;
    // A debouncing listener collapses rapid repeated taps, so one burst does not start the
    // purchase more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onCtaButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.restorePurchaseButton, "method 'onRestorePurchaseClicked'");
    restorePurchaseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onRestorePurchaseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PowerPackFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.circlePageIndicator = null;

    // Removing the listeners stops buttons that are still on screen from calling into a fragment
    // whose view fields are now null.
    ctaButtonView.setOnClickListener(null);
    ctaButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    restorePurchaseButtonView.setOnClickListener(null);
    restorePurchaseButtonView = null;
  }
}
