/*
 * Gives typed access to the sign-in error dialog's card layout: its confirm button and description
 * text. The inflate overloads load R.layout.dialog_sign_in_error and delegate to bind, which
 * requires both children and a CardView root before returning a holder.
 */
package com.belvaro.feat.sign_in.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.sign_in.R;

public final class DialogSignInErrorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialTextView description;

  private DialogSignInErrorBinding(@NonNull CardView rootView,
      @NonNull MaterialButton confirmButton, @NonNull MaterialTextView description) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.description = description;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignInErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the card root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignInErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sign_in_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignInErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // confirmButton is checked before description. When both are absent, the exception names
      // confirmButton.
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The cast means the layout root must be a CardView; another root type fails with
      // ClassCastException.
      return new DialogSignInErrorBinding((CardView) rootView, confirmButton, description);
    }
    // After a break, id is the one that was not found. For a present button but missing text, that
    // is R.id.description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
