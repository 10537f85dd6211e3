/*
 * Gives typed access to a card-shaped reset confirmation dialog that holds a cancel button and a
 * confirm button. inflate builds the layout and passes its root to bind. bind looks up both
 * buttons by ID and returns a binding, or throws with the name of the first one absent. The
 * binding only exposes the views; confirming or cancelling is handled by the code that holds it.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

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

public final class DialogEditWorkoutDefinitionResetConfirmationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * Private, so each instance comes from bind with both buttons present.
   */
  private DialogEditWorkoutDefinitionResetConfirmationBinding(@NonNull CardView rootView,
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
  public static DialogEditWorkoutDefinitionResetConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditWorkoutDefinitionResetConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached but with the parent's layout params; if attachToParent is
    // true it is added next through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_workout_definition_reset_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditWorkoutDefinitionResetConfirmationBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // cancelButton is looked up first, so a layout lacking both buttons is reported as missing
    // cancelButton.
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

      // Reached only when both buttons exist; the root is then cast to CardView, and any other
      // root type throws ClassCastException.
      return new DialogEditWorkoutDefinitionResetConfirmationBinding((CardView) rootView,
          cancelButton, confirmButton);
    }
    // Converts the numeric ID into its resource name so the message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
