/*
 * Binds a CardView-rooted layout with two NumberPickers, one for feet and one for inches, plus
 * cancel and confirm MaterialButtons. inflate passes the new root to bind, which finds the four
 * views in order and calls the private constructor only when all of them exist. The pickers'
 * ranges and values are not set here and are left to the layout or the caller.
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

public final class DialogHeightPickerInBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final NumberPicker heightPickerFeet;

  @NonNull
  public final NumberPicker heightPickerInches;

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
    // Inflation never attaches; the branch below does that, so a caller passing attachToParent
    // true must supply a parent or addView fails.
    View root = inflater.inflate(R.layout.dialog_height_picker_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeightPickerInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set to that view. For example, a layout lacking
    // heightPickerInches reaches the throw with R.id.heightPickerInches after the other three
    // views were found.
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

      // The cast assumes the root is a CardView; bind on any other root type throws
      // ClassCastException even when all four children are present.
      return new DialogHeightPickerInBinding((CardView) rootView, cancelButton, confirmButton,
          heightPickerFeet, heightPickerInches);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
