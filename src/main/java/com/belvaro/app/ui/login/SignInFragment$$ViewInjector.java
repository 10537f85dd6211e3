/*
 * Binds the sign-in screen's views to a SignInFragment. It looks up each required view in source,
 * stores the back button and the content layout in the fragment's fields, and attaches debouncing
 * click listeners that call the fragment's back, Facebook and Google+ handlers. reset clears only
 * those two fields; the listeners stay on the views.
 */
package com.belvaro.app.ui.login;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvaro.app.R;

public class SignInFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SignInFragment target, Object source) {
    View view;
    // One lookup serves both the backButton field and its click listener, so the view is cast once
    // and then reused.
    view = finder.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onBackButtonClicked();
        }
      });
    target.contentLayout = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.facebookButton, "method 'onFacebookButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onFacebookButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.googlePlusButton, "method 'onGooglePlusButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onGooglePlusButtonClicked();
        }
      });
  }

  public static void reset(SignInFragment target) {
    target.backButton = null;
    target.contentLayout = null;
  }
}
