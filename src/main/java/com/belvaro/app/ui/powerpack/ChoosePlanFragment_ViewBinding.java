/*
 * Connects six required views of a ChoosePlanFragment to the fragment's click handlers. For each
 * view, the constructor resolves the id in source, keeps the view in a field and installs a
 * debouncing listener that forwards to one fragment method. unbind reverses this for every stored
 * view. The fields exist so that unbind can reach the views again after construction.
 */
package com.belvaro.app.ui.powerpack;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public final class ChoosePlanFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is what makes a repeat unbind throw.
   */
  private ChoosePlanFragment fragment;

  private View backButtonView;

  private View restorePurchaseButtonView;

  private View privacyPolicyButtonView;

  private View termsOfServiceButtonView;

  private View annualPlanView;

  private View threeMonthPlanView;

  public ChoosePlanFragment_ViewBinding(final ChoosePlanFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws if the id is absent from source, and the quoted description names the
    // handler in the error message. The layout must therefore contain all six ids.
    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClicked'");
    backButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // reset, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.restorePurchaseButton, "method 'onRestoreClicked'");
    restorePurchaseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onRestoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicyButton, "method 'onPrivacyPolicyClicked'");
    privacyPolicyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onPrivacyPolicyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.termsOfServiceButton, "method 'onTermsOfServiceClicked'");
    termsOfServiceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onTermsOfServiceClicked();
      }
    });
    // The two plan views follow the same pattern, each forwarding to its own plan handler. Adding
    // a plan means a new field, a block like this one and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.choosePlanAnnual, "method 'onAnnualPlanClicked'");
    annualPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onAnnualPlanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.choosePlan3Months, "method 'on3MonthPlanClicked'");
    threeMonthPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.on3MonthPlanClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The listeners are removed because each anonymous listener captures the fragment, and the
    // views would otherwise keep holding it.
    fragment = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    restorePurchaseButtonView.setOnClickListener(null);
    restorePurchaseButtonView = null;
    privacyPolicyButtonView.setOnClickListener(null);
    privacyPolicyButtonView = null;
    termsOfServiceButtonView.setOnClickListener(null);
    termsOfServiceButtonView = null;
    annualPlanView.setOnClickListener(null);
    annualPlanView = null;
    threeMonthPlanView.setOnClickListener(null);
    threeMonthPlanView = null;
  }
}
