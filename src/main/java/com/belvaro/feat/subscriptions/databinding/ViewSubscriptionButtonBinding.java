/*
 * Holds typed references to the container and three text views of the subscription button layout.
 * Instances come from inflate, which inflates the layout unattached and optionally adds it to a
 * parent, or from bind on a view that was already inflated. bind looks the four children up in a
 * fixed order and throws on the first one missing, so a binding always holds all four references.
 */
package com.belvaro.feat.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewSubscriptionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLinearLayout;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final MaterialTextView priceTextView;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * Private so that only bind creates instances, after all four lookups have succeeded.
   */
  private ViewSubscriptionButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLinearLayout,
      @NonNull MaterialTextView descriptionTextView, @NonNull MaterialTextView priceTextView,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.containerLinearLayout = containerLinearLayout;
    this.descriptionTextView = descriptionTextView;
    this.priceTextView = priceTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the layout root is returned instead of the parent; the root
    // is added afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_subscription_button, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionButtonBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // A missing view breaks out of this labeled block with id still set to its id. Example: if
    // priceTextView is absent, containerLinearLayout and descriptionTextView are found, id becomes
    // R.id.priceTextView, titleTextView is never looked up, and the exception names priceTextView.
    missingId: {
      id = R.id.containerLinearLayout;
      LinearLayout containerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLinearLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      MaterialTextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails with a ClassCastException.
      return new ViewSubscriptionButtonBinding((LinearLayout) rootView, containerLinearLayout,
          descriptionTextView, priceTextView, titleTextView);
    }
    // The resource name makes the message name the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
