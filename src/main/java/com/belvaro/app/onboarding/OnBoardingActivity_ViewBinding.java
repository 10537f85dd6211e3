/*
 * Looks up OnBoardingActivity's bound views in the layout and sends clicks on the left and right
 * buttons to onLeftButtonClicked and onRightButtonClicked. The constructor does all lookups.
 * unbind nulls the fields and removes both click listeners, and may run only once.
 */
package com.belvaro.app.onboarding;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;
import com.belvaro.app.views.ExtraCirclePageIndicator;

public class OnBoardingActivity_ViewBinding implements Unbinder {
  private OnBoardingActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewLeftButton;

  private View viewRightButton;

  public OnBoardingActivity_ViewBinding(final OnBoardingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing or the view has the wrong
    // type, instead of leaving the field null.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onLeftButtonClicked'");
    target.leftButton = Utils.castView(view, R.id.leftButton, "field 'leftButton'", Button.class);
    viewLeftButton = view;
    // The debouncing listener drops a repeat tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onRightButtonClicked'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", Button.class);
    viewRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonClicked();
      }
    });
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'circlePageIndicator'", ExtraCirclePageIndicator.class);
    target.dividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
    target.controlsContainer = Utils.findRequiredView(source, R.id.controlsContainer, "field 'controlsContainer'");
  }

  @Override
  public void unbind() {
    OnBoardingActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.leftButton = null;
    target.rightButton = null;
    target.circlePageIndicator = null;
    target.dividerView = null;
    target.controlsContainer = null;

    // Removing the listeners stops later taps from reaching an activity whose views are already
    // cleared.
    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
    viewRightButton.setOnClickListener(null);
    viewRightButton = null;
  }
}
