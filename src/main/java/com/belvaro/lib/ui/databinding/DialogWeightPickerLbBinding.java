/*
 * Mirrors the kg picker binding for the dialog_weight_picker_lb layout: bind requires
 * cancelButton, confirmButton, weightPicker and weightPickerDecimal under a CardView root. Both
 * inflate overloads lead to bind. bind either returns a binding whose four fields are non-null or
 * throws, naming the first id it could not find in the order checked.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belvaro.lib.ui.R;

public final class DialogWeightPickerLbBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * Both pickers are bound as plain NumberPicker references; no range or formatter is set here.
   */
  @NonNull
  public final NumberPicker weightPicker;

  @NonNull
  public final NumberPicker weightPickerDecimal;

  private DialogWeightPickerLbBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull NumberPicker weightPicker, @NonNull NumberPicker weightPickerDecimal) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.weightPicker = weightPicker;
    this.weightPickerDecimal = weightPickerDecimal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeightPickerLbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeightPickerLbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params. Attaching is done
    // separately, and only when asked.
    View root = inflater.inflate(R.layout.dialog_weight_picker_lb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeightPickerLbBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error after the block can name the failing view.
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

      id = R.id.weightPicker;
      NumberPicker weightPicker = ViewBindings.findChildViewById(rootView, id);
      if (weightPicker == null) {
        break missingId;
      }

      id = R.id.weightPickerDecimal;
      NumberPicker weightPickerDecimal = ViewBindings.findChildViewById(rootView, id);
      if (weightPickerDecimal == null) {
        break missingId;
      }

      // The cast runs last, after the children are resolved. A root that is not a CardView fails
      // here with ClassCastException.
      return new DialogWeightPickerLbBinding((CardView) rootView, cancelButton, confirmButton,
          weightPicker, weightPickerDecimal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, such as its package, type and entry, not the raw
    // integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
