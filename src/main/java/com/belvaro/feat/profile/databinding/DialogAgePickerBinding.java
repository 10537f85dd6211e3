/*
 * Binds the age picker dialog layout: a CardView root holding a NumberPicker and cancel and
 * confirm buttons. The inflate methods inflate the layout and hand the root to bind, which finds
 * all three views by id. It builds the object only if every lookup succeeds, and throws otherwise,
 * naming the first missing id. The binding sets no range or value on the picker; it only holds the
 * reference.
 */
package com.belvaro.feat.profile.databinding;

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
import com.belvaro.feat.profile.R;

public final class DialogAgePickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NumberPicker ageNumberPicker;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * Private, so every instance comes from bind with all three views already checked for null.
   */
  private DialogAgePickerBinding(@NonNull CardView rootView, @NonNull NumberPicker ageNumberPicker,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated CardView, not the parent.
    View root = inflater.inflate(R.layout.dialog_age_picker, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is picker, cancel, confirm. If the picker and cancelButton are both missing, only
    // ageNumberPicker is reported.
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

      // The root must be a CardView, or the cast throws ClassCastException.
      return new DialogAgePickerBinding((CardView) rootView, ageNumberPicker, cancelButton,
          confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, for example one ending in
    // ":id/ageNumberPicker".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
