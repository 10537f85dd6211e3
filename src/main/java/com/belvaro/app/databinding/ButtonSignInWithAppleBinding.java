/*
 * Wraps the view that holds the button_sign_in_with_apple layout and exposes only that root, with
 * no child views.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;

public final class ButtonSignInWithAppleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ButtonSignInWithAppleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSignInWithAppleBinding bind(@NonNull View rootView) {
    // bind does no lookups, so any non-null view is accepted; only a null rootView fails, with a
    // NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ButtonSignInWithAppleBinding(rootView);
  }

  @NonNull
  public static ButtonSignInWithAppleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are placed inside parent, and parent is what gets bound, so after inflate
    // getRoot returns it.
    inflater.inflate(R.layout.button_sign_in_with_apple, parent);
    return bind(parent);
  }
}
