/*
 * Binds three required child views, a LinearLayout and two MaterialTextViews, found under one root
 * view. The bind method checks them in a fixed order and stops at the first one missing. The
 * constructor runs only once all three are found, so every public field is non-null. The inflate
 * method attaches the layout under a parent and binds that parent, making it the root.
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

public final class ButtonSubscriptionTwoLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layerNormal;

  @NonNull
  public final MaterialTextView primaryTextView;

  @NonNull
  public final MaterialTextView secondaryTextView;

  private ButtonSubscriptionTwoLineBinding(@NonNull View rootView,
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
  public static ButtonSubscriptionTwoLineBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labeled block with id still holding the last ID tried, which is the
    // missing one. With layerNormal and primaryTextView present but secondaryTextView absent, id
    // is R.id.secondaryTextView.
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

      return new ButtonSubscriptionTwoLineBinding(rootView, layerNormal, primaryTextView,
          secondaryTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonSubscriptionTwoLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views go directly into parent, so findChildViewById in bind searches parent for
    // the three IDs.
    inflater.inflate(R.layout.button_subscription_two_line, parent);
    return ButtonSubscriptionTwoLineBinding.bind(parent);
  }
}
