/*
 * Binds the dialog_account_signout_confirm layout, whose root is a CardView, to its cancel and
 * confirm buttons. The inflate variants inflate a detached root, add it to a parent when asked,
 * and pass it to bind, which looks up both buttons by ID and throws a NullPointerException naming
 * the first one absent.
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

public final class DialogAccountSignoutConfirmBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  private DialogAccountSignoutConfirmBinding(@NonNull CardView rootView,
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
  public static DialogAccountSignoutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountSignoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflation does not attach; the explicit addView does, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_account_signout_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountSignoutConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancelButton then confirmButton; if only confirmButton is absent, id ends as
    // R.id.confirmButton when the break jumps to the error path.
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

      // Casting to CardView happens only once both buttons are found; any other root type throws
      // ClassCastException.
      return new DialogAccountSignoutConfirmBinding((CardView) rootView, cancelButton,
          confirmButton);
    }
    // Only reached via a break; the resource name of the failing ID is used in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
