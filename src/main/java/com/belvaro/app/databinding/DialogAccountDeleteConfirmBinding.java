/*
 * Binds the dialog_account_delete_confirm layout, whose root is a CardView, to its cancel and
 * confirm buttons. Either inflate variant creates a detached root, optionally adds it to a parent,
 * and then calls bind. bind finds both buttons by ID, and a missing button surfaces as a
 * NullPointerException naming it.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belvaro.app.R;

public final class DialogAccountDeleteConfirmBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  private DialogAccountDeleteConfirmBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent only supplying layout parameters; addView
    // attaches it afterwards, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_account_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountDeleteConfirmBinding bind(@NonNull View rootView) {
    int id;
    // cancelButton is looked up first, so if both buttons are missing the message names
    // cancelButton; id always holds the ID being searched when a break happens.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The CardView cast runs only after both lookups succeed; a root of another type throws
      // ClassCastException here instead of a missing-view error.
      return new DialogAccountDeleteConfirmBinding((CardView) rootView, cancelButton, confirmButton);
    }
    // The ID left in id is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
