/*
 * Wraps a layout whose child views it never names. inflate adds the layout's views to parent, and
 * that parent becomes the binding's root, available from getRoot().
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belvaro.lib.ui.R;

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
  public static ButtonSignInFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.button_sign_in_facebook, parent);
    return ButtonSignInFacebookBinding.bind(parent);
  }

  @NonNull
  public static ButtonSignInFacebookBinding bind(@NonNull View rootView) {
    // bind checks only for a null root, because the layout's content is never inspected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ButtonSignInFacebookBinding(rootView);
  }
}
