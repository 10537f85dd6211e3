/*
 * Gives typed access to the LinearLayout and the two text views that the
 * button_subscription_two_line_promo layout adds into a caller's parent. inflate attaches the
 * layout's views to the parent and then binds that parent. bind searches for layerNormal,
 * primaryTextView and secondaryTextView in turn and fails on the first absent one, so a returned
 * binding has all three fields set.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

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
    // Setting id just before each search means a break carries the failing ID out of the block;
    // for example, a missing primaryTextView stops the search there, and secondaryTextView is not
    // looked up.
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
    // Only reached through a break; the stored ID's resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonSubscriptionTwoLinePromoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent here and binding parent means getRoot returns the caller's own view
    // group after inflate.
    inflater.inflate(R.layout.button_subscription_two_line_promo, parent);
    return bind(parent);
  }
}
