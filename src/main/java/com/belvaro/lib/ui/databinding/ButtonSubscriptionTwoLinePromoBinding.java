/*
 * Collects a LinearLayout and two MaterialTextViews from under a root view into final fields. The
 * bind method resolves layerNormal, primaryTextView and secondaryTextView in that order. It
 * creates the binding only when all three exist, and otherwise throws a NullPointerException that
 * names the first missing ID. The inflate method places the layout's views inside a given parent
 * and then binds the parent, so getRoot returns that parent.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;

public final class ButtonSubscriptionTwoLinePromoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layerNormal;

  @NonNull
  public final MaterialTextView primaryTextView;

  @NonNull
  public final MaterialTextView secondaryTextView;

  private ButtonSubscriptionTwoLinePromoBinding(@NonNull View rootView,
      @NonNull LinearLayout layerNormal, @NonNull MaterialTextView primaryTextView,
      @NonNull MaterialTextView secondaryTextView) {
    this.rootView = rootView;
    this.layerNormal = layerNormal;
    this.primaryTextView = primaryTextView;
    this.secondaryTextView = secondaryTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSubscriptionTwoLinePromoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break out of this block leaves id at the failing lookup.
    // If layerNormal is absent, the message names layerNormal and the other two are never
    // searched.
    missingId: {
      id = R.id.layerNormal;
      LinearLayout layerNormal = ViewBindings.findChildViewById(rootView, id);
      if (layerNormal == null) {
        break missingId;
      }

      id = R.id.primaryTextView;
      MaterialTextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextView == null) {
        break missingId;
      }

      id = R.id.secondaryTextView;
      MaterialTextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextView == null) {
        break missingId;
      }

      return new ButtonSubscriptionTwoLinePromoBinding(rootView, layerNormal, primaryTextView,
          secondaryTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonSubscriptionTwoLinePromoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Only parent is checked because it becomes the binding's root; a null inflater would instead
    // fail at its own inflate call.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.button_subscription_two_line_promo, parent);
    return ButtonSubscriptionTwoLinePromoBinding.bind(parent);
  }
}
