/*
 * Binds a height picker dialog layout that has a single NumberPicker with cancel and confirm
 * buttons on a CardView root. The inflate methods inflate the layout and pass the root to bind.
 * bind finds the three views by id and throws, naming the first missing id, when any is absent. No
 * range or value is set on the picker here.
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

public final class DialogHeightPickerMBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final NumberPicker heightPicker;

  /**
   * Private, so instances come only from bind after all three views are found.
   */
  private DialogHeightPickerMBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull NumberPicker heightPicker) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.heightPicker = heightPicker;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeightPickerMBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeightPickerMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated CardView; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_height_picker_m, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeightPickerMBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Buttons are looked up before the picker. If cancelButton and heightPicker are both missing,
    // only cancelButton is named.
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

      id = R.id.heightPicker;
      NumberPicker heightPicker = ViewBindings.findChildViewById(rootView, id);
      if (heightPicker == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException.
      return new DialogHeightPickerMBinding((CardView) rootView, cancelButton, confirmButton,
          heightPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the int id into a readable name, such as one ending in
    // ":id/heightPicker", for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
