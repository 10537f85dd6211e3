/*
 * Binds a promo button layout without tracking any child view. inflate adds the layout's views
 * into parent and binds that parent, so getRoot returns the parent passed in.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;

public final class ButtonPromoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ButtonPromoBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPromoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.button_promo, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonPromoBinding bind(@NonNull View rootView) {
    // Only null is rejected; any View is accepted, since nothing is looked up inside it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ButtonPromoBinding(rootView);
  }
}
