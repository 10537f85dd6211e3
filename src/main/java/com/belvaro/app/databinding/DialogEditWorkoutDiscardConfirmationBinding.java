/*
 * Binds a CardView-rooted layout whose cancel and confirm MaterialButtons are both required.
 * inflate loads the layout and hands its root to bind, which resolves the buttons in order and
 * only then builds the instance through the private constructor. A missing id ends in a
 * NullPointerException rather than a null field.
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

public final class DialogEditWorkoutDiscardConfirmationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  private DialogEditWorkoutDiscardConfirmationBinding(@NonNull CardView rootView,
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
  public static DialogEditWorkoutDiscardConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditWorkoutDiscardConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the parent's layout params
    // on the root while leaving attachment to the caller; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_edit_workout_discard_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditWorkoutDiscardConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // Reached only when both lookups succeed; the cast to CardView throws ClassCastException if
      // the bound root is some other view type.
      return new DialogEditWorkoutDiscardConfirmationBinding((CardView) rootView, cancelButton,
          confirmButton);
    }
    // getResourceName turns the saved int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
