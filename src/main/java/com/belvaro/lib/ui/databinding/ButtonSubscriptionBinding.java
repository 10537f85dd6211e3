/*
 * Finds and holds two required child views, a LinearLayout and a MaterialTextView, under a root
 * view. The bind method looks each one up by ID in turn and throws as soon as one is absent,
 * naming the missing resource. The inflate method first attaches the layout to a parent and then
 * runs bind on that parent, so the parent becomes the root.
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
    // id is set before each lookup, so after any break it holds the ID that failed. For example,
    // if layerNormal is found but primaryTextView is not, the message names primaryTextView's
    // resource.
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
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.button_subscription, parent);
    return ButtonSubscriptionBinding.bind(parent);
  }
}
