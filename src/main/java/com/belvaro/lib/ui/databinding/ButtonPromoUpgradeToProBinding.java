/*
 * Binds a layout inflated straight into a required parent, so the binding's root is that parent
 * rather than a separate inflated view.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belvaro.lib.ui.R;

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
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the layout's views to parent, which is
    // why bind receives parent.
    inflater.inflate(R.layout.button_promo_upgrade_to_pro, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonPromoUpgradeToProBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View type is accepted here; no cast or child lookup is done.
    return new ButtonPromoUpgradeToProBinding(rootView);
  }
}
