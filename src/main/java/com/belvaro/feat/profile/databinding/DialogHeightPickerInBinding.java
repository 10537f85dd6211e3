/*
 * Binds a height picker dialog layout that uses two NumberPickers, named for feet and inches, plus
 * cancel and confirm buttons on a CardView root. The inflate methods inflate the layout and hand
 * the root to bind. bind finds all four views by id and throws, naming the first missing id, if
 * any is absent. The two pickers are separate fields with no link between them here.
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

public final class DialogHeightPickerInBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * The binding sets no range or value on either picker; it only holds the references.
   */
  @NonNull
  public final NumberPicker heightPickerFeet;

  @NonNull
  public final NumberPicker heightPickerInches;

  /**
   * Private, so callers get instances only through bind, which checks all four views first.
   */
  private DialogHeightPickerInBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull NumberPicker heightPickerFeet, @NonNull NumberPicker heightPickerInches) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.heightPickerFeet = heightPickerFeet;
    this.heightPickerInches = heightPickerInches;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeightPickerInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeightPickerInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root parent-typed layout params while
    // still returning the root itself for bind.
    View root = inflater.inflate(R.layout.dialog_height_picker_in, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeightPickerInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is cancel, confirm, feet, inches. If both pickers are missing, the exception names
    // heightPickerFeet.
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

      id = R.id.heightPickerFeet;
      NumberPicker heightPickerFeet = ViewBindings.findChildViewById(rootView, id);
      if (heightPickerFeet == null) {
        break missingId;
      }

      id = R.id.heightPickerInches;
      NumberPicker heightPickerInches = ViewBindings.findChildViewById(rootView, id);
      if (heightPickerInches == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new DialogHeightPickerInBinding((CardView) rootView, cancelButton, confirmButton,
          heightPickerFeet, heightPickerInches);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name, such as one ending in ":id/heightPickerInches".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
