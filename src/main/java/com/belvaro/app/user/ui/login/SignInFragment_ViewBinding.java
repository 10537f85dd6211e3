/*
 * Attaches click handlers to the four buttons of a SignInFragment: Google Plus, Facebook, back and
 * privacy policy. Each click is forwarded to the matching method on the fragment, through a
 * debouncing listener that suppresses rapid repeats. Each button view is kept in a field so that
 * unbind can detach its listener. unbind may run only once, because it clears target and throws
 * when target is already null.
 */
package com.belvaro.app.user.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public final class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * Each button field exists only so that unbind can reach the view again and detach its listener.
   */
  private View googlePlusButton;

  private View facebookButton;

  private View backButton;

  private View privacyPolicyButton;

  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails at once if the layout lacks this id, and the failure message names the
    // handler that the button was meant to call.
    view = Utils.findRequiredView(source, R.id.googlePlusButton, "method 'onGooglePlusButtonClicked$belvaro_app'");
    googlePlusButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGooglePlusButtonClicked$belvaro_app();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookButton, "method 'onFacebookButtonClicked$belvaro_app'");
    facebookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookButtonClicked$belvaro_app();
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClicked$belvaro_app'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked$belvaro_app();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicyButton, "method 'onPrivacyButtonClicked$belvaro_app'");
    privacyPolicyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyButtonClicked$belvaro_app();
      }
    });
  }

  @Override
  public void unbind() {
    // target is used in unbind only for this once-only check; the listeners below keep their own
    // captured copy of the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners is what lets the views stop holding the fragment captured in the
    // constructor.
    googlePlusButton.setOnClickListener(null);
    googlePlusButton = null;
    facebookButton.setOnClickListener(null);
    facebookButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    privacyPolicyButton.setOnClickListener(null);
    privacyPolicyButton = null;
  }
}
