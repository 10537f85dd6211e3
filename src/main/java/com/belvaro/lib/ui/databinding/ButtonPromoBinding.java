/*
 * Wraps the button_promo layout, which is inflated straight into a given parent that becomes the
 * binding's root. No child view is looked up, so the binding exposes only getRoot().
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belvaro.lib.ui.R;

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
    return ButtonPromoBinding.bind(parent);
  }

  @NonNull
  public static ButtonPromoBinding bind(@NonNull View rootView) {
    // With no ids to check, bind can fail only on a null root, which is rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ButtonPromoBinding(rootView);
  }
}
