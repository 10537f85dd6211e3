/*
 * Wraps the view that holds the button_sign_in_facebook layout and exposes only that root, with no
 * child views.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;

public final class ButtonSignInFacebookBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ButtonSignInFacebookBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSignInFacebookBinding bind(@NonNull View rootView) {
    // No child lookups happen, so any non-null view is accepted; only a null rootView is rejected,
    // with the argument name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ButtonSignInFacebookBinding(rootView);
  }

  @NonNull
  public static ButtonSignInFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached to parent and parent itself is bound, so after inflate
    // getRoot returns the caller's parent.
    inflater.inflate(R.layout.button_sign_in_facebook, parent);
    return bind(parent);
  }
}
