/*
 * Wraps the view that holds the button_sign_in_google layout and exposes only that root, with no
 * child views.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;

public final class ButtonSignInGoogleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ButtonSignInGoogleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSignInGoogleBinding bind(@NonNull View rootView) {
    // Nothing inside the view is checked, so any non-null view binds; a null rootView throws a
    // NullPointerException whose message is the argument name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ButtonSignInGoogleBinding(rootView);
  }

  @NonNull
  public static ButtonSignInGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching the views to parent and then binding parent makes getRoot return the caller's
    // parent.
    inflater.inflate(R.layout.button_sign_in_google, parent);
    return bind(parent);
  }
}
