/*
 * Inflates dialog_weight_picker_lb and binds its CardView root, two buttons and two NumberPickers
 * into public final fields. inflate passes the root to bind, which looks up the four children by
 * ID and builds the object through the private constructor, or throws naming the first ID it could
 * not find. It matches DialogWeightPickerKgBinding field for field; only the layout resource
 * differs, so the two bindings cannot be swapped for each other's layout type.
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

public final class DialogWeightPickerLbBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final NumberPicker weightPicker;

  @NonNull
  public final NumberPicker weightPickerDecimal;

  /**
   * Private so that only bind, after its null checks, can create instances.
   */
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

  /**
   * A true attachToParent requires a non-null parent, since addView runs on it.
   */
  @NonNull
  public static DialogWeightPickerLbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's own root; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_weight_picker_lb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeightPickerLbBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id holds the current lookup's ID before each search, so a break leaves it naming the view
    // that was not found. The order is cancelButton, confirmButton, weightPicker, then
    // weightPickerDecimal.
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

      // Only reached with all four children found; a root that is not a CardView makes this cast
      // throw ClassCastException.
      return new DialogWeightPickerLbBinding((CardView) rootView, cancelButton, confirmButton,
          weightPicker, weightPickerDecimal);
    }
    // For example, if weightPicker is missing, id still equals R.id.weightPicker, and
    // getResourceName gives a name ending in id/weightPicker for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
