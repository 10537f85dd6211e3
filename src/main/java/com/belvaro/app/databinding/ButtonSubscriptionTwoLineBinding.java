/*
 * Gives typed access to the LinearLayout and the two text views that the
 * button_subscription_two_line layout adds into a caller's parent. inflate attaches the layout's
 * views to that parent and binds the parent. bind looks up layerNormal, primaryTextView and
 * secondaryTextView in that order, and either returns a binding holding all three or throws a
 * NullPointerException for the first one not found.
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
    // If only secondaryTextView is missing, the first two lookups succeed, id ends as
    // R.id.secondaryTextView, and the break skips the constructor, so the error names
    // secondaryTextView.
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
    // The ID left in id is converted to its resource name so the thrown message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonSubscriptionTwoLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null parent attaches the views to it, which is why bind is
    // given parent rather than a returned child.
    inflater.inflate(R.layout.button_subscription_two_line, parent);
    return bind(parent);
  }
}
