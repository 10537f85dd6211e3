/*
 * Attaches click handlers for OnBoardingLoginFragment's buttons. The two sign-in buttons must
 * exist in the layout. Skip and back are found with findViewById and wired only if present,
 * matching their @Optional handlers, so a layout without them still binds. unbind removes every
 * listener it set and may run only once.
 */
package com.belvaro.app.onboarding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class OnBoardingLoginFragment_ViewBinding implements Unbinder {
  private OnBoardingLoginFragment target;

  /**
   * Each button view is kept so unbind can remove its listener.
   */
  private View viewFacebookButton;

  private View viewGoogleButton;

  private View viewSkipButton;

  private View viewBackButton;

  public OnBoardingLoginFragment_ViewBinding(final OnBoardingLoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing sign-in button throws at once, with a message naming the handler method.
    view = Utils.findRequiredView(source, R.id.loginWithFacebookButton, "method 'onLoginWithFacebookClicked'");
    viewFacebookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginWithFacebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginWithGoogleButton, "method 'onLoginWithGoogleClicked'");
    viewGoogleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginWithGoogleClicked();
      }
    });
    // No exception if the layout lacks this button; the field stays null and unbind skips it.
    view = source.findViewById(R.id.skipButton);
    if (view != null) {
      viewSkipButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSkipButtonClicked();
        }
      });
    }
    view = source.findViewById(R.id.backButton);
    if (view != null) {
      viewBackButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackButtonClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewFacebookButton.setOnClickListener(null);
    viewFacebookButton = null;
    viewGoogleButton.setOnClickListener(null);
    viewGoogleButton = null;
    // The null checks match the optional lookups in the constructor.
    if (viewSkipButton != null) {
      viewSkipButton.setOnClickListener(null);
      viewSkipButton = null;
    }
    if (viewBackButton != null) {
      viewBackButton.setOnClickListener(null);
      viewBackButton = null;
    }
  }
}
