/*
 * Binds the upgrade promo button layout without keeping any child views. inflate attaches the
 * layout's content to parent, then bind wraps that parent, which getRoot later returns.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;

public final class ButtonPromoUpgradeToProBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ButtonPromoUpgradeToProBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPromoUpgradeToProBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the inflated views are attached to it and it becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.button_promo_upgrade_to_pro, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonPromoUpgradeToProBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ButtonPromoUpgradeToProBinding(rootView);
  }
}
