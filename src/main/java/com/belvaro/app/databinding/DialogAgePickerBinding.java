/*
 * Binds the dialog_age_picker layout, whose root is a CardView, to its NumberPicker and its cancel
 * and confirm buttons. The inflate variants create the root detached, add it to a parent if asked,
 * then call bind. bind finds the three children by ID in a fixed order and either returns a
 * binding holding all of them or throws a NullPointerException for the first one not found.
 */
package com.belvaro.app.databinding;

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
import com.belvaro.app.R;

public final class DialogAgePickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NumberPicker ageNumberPicker;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  private DialogAgePickerBinding(@NonNull CardView rootView,
      @NonNull NumberPicker ageNumberPicker, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton confirmButton) {
    this.rootView = rootView;
    this.ageNumberPicker = ageNumberPicker;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives a detached root with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; addView does that, so attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_age_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgePickerBinding bind(@NonNull View rootView) {
    int id;
    // The order is ageNumberPicker, cancelButton, confirmButton; if the picker is found but
    // cancelButton is not, id ends as R.id.cancelButton and confirmButton is never searched.
    missingId: {
      id = R.id.ageNumberPicker;
      NumberPicker ageNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (ageNumberPicker == null) {
        break missingId;
      }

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

      // The root is cast to CardView only after all three lookups pass, so a wrong root type
      // throws ClassCastException rather than a missing-view error.
      return new DialogAgePickerBinding((CardView) rootView, ageNumberPicker, cancelButton,
          confirmButton);
    }
    // Converts the failing ID into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
