/*
 * Holds the root view of a layout that exposes no child views by ID. The inflate method adds the
 * layout's views under a given parent and binds that parent as the root.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belvaro.lib.ui.R;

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
    // Passing parent attaches the inflated views to it, so the binding below wraps parent itself
    // rather than a new view.
    inflater.inflate(R.layout.button_sign_in_google, parent);
    return ButtonSignInGoogleBinding.bind(parent);
  }
}
