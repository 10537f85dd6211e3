/*
 * Binds the dialog_pro_type_picker layout: a CardView root with cancel and confirm
 * MaterialButtons, a RadioGroup and three RadioButtons. inflate creates the view tree and calls
 * bind. bind looks up six children by id and stops at the first absent one with a
 * NullPointerException naming it. Only when all six are present does it cast the root and build
 * the instance, so every public field is set.
 */
package com.belvaro.feat.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belvaro.feat.settings.R;

public final class DialogProTypePickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final RadioButton radioButtonNone;

  @NonNull
  public final RadioButton radioButtonPowerPack;

  @NonNull
  public final RadioButton radioButtonSLPro;

  /**
   * Found by its own id, just like the three buttons. bind does not check that the buttons sit
   * inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  private DialogProTypePickerBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull RadioButton radioButtonNone, @NonNull RadioButton radioButtonPowerPack,
      @NonNull RadioButton radioButtonSLPro, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.radioButtonNone = radioButtonNone;
    this.radioButtonPowerPack = radioButtonPowerPack;
    this.radioButtonSLPro = radioButtonSLPro;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProTypePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProTypePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added to parent only if attachToParent is true. That
    // case needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_pro_type_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProTypePickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The six lookups run in the order of the fields. If, say, confirmButton and radioGroup are
    // both missing, the loop breaks at confirmButton, and that is the id reported.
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

      id = R.id.radioButtonNone;
      RadioButton radioButtonNone = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNone == null) {
        break missingId;
      }

      id = R.id.radioButtonPowerPack;
      RadioButton radioButtonPowerPack = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPowerPack == null) {
        break missingId;
      }

      id = R.id.radioButtonSLPro;
      RadioButton radioButtonSLPro = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSLPro == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The cast to CardView comes only after every lookup succeeds. A root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new DialogProTypePickerBinding((CardView) rootView, cancelButton, confirmButton,
          radioButtonNone, radioButtonPowerPack, radioButtonSLPro, radioGroup);
    }
    // id still holds the id that was not found. getResourceName resolves it to a readable name,
    // and resolving an unknown id would itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
