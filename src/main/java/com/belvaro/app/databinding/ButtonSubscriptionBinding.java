/*
 * Gives typed access to the LinearLayout and the text view that the button_subscription layout
 * adds into a caller's parent. inflate attaches the layout to the parent and passes the parent to
 * bind, which finds layerNormal and then primaryTextView by ID and throws if either is absent.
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

public final class ButtonSubscriptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layerNormal;

  @NonNull
  public final MaterialTextView primaryTextView;

  private ButtonSubscriptionBinding(@NonNull View rootView, @NonNull LinearLayout layerNormal,
      @NonNull MaterialTextView primaryTextView) {
    this.rootView = rootView;
    this.layerNormal = layerNormal;
    this.primaryTextView = primaryTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that failed; if
    // layerNormal is missing, primaryTextView is never searched for.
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

      return new ButtonSubscriptionBinding(rootView, layerNormal, primaryTextView);
    }
    // Only reached via a break; the failing ID is turned into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the views are attached into parent, the binding's root after inflate is the caller's
    // parent.
    inflater.inflate(R.layout.button_subscription, parent);
    return bind(parent);
  }
}
