/*
 * Keeps only a root view for a layout with no ID-bound children. The bind method checks the root
 * for null, and inflate attaches the layout to a parent and binds that parent.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belvaro.lib.ui.R;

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
    // The @NonNull annotation does not stop null at run time, so this check makes a null argument
    // fail at once, with the parameter name as the message.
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
    inflater.inflate(R.layout.button_sign_in_with_apple, parent);
    return ButtonSignInWithAppleBinding.bind(parent);
  }
}
