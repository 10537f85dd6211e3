/*
 * Inflates dialog_theme_picker and binds its CardView root, two buttons, three RadioButtons and a
 * RadioGroup into public final fields. inflate builds the tree and passes its root to bind. bind
 * finds the six children by ID and then calls the private constructor, or throws naming the first
 * ID it could not find. The binding only holds references and adds no listeners or selection
 * state, so which radio button is checked is read from the views themselves.
 */
package com.belvaro.app.databinding;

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
import com.belvaro.app.R;

public final class DialogThemePickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final RadioButton radioButtonAuto;

  @NonNull
  public final RadioButton radioButtonDark;

  @NonNull
  public final RadioButton radioButtonLight;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Only bind calls this, after checking each argument for null.
   */
  private DialogThemePickerBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull RadioButton radioButtonAuto, @NonNull RadioButton radioButtonDark,
      @NonNull RadioButton radioButtonLight, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.radioButtonAuto = radioButtonAuto;
    this.radioButtonDark = radioButtonDark;
    this.radioButtonLight = radioButtonLight;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the inflated root is added to it
   * with addView.
   */
  @NonNull
  public static DialogThemePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag false keeps the returned view as the layout root, which bind
    // needs for its lookups and its cast.
    View root = inflater.inflate(R.layout.dialog_theme_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemePickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The three RadioButtons and the RadioGroup are each looked up by their own ID under rootView,
    // so the layout must give every one of them an ID. The order of the lookups here decides which
    // ID the exception names when more than one is missing.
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

      id = R.id.radioButtonAuto;
      RadioButton radioButtonAuto = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAuto == null) {
        break missingId;
      }

      id = R.id.radioButtonDark;
      RadioButton radioButtonDark = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonDark == null) {
        break missingId;
      }

      id = R.id.radioButtonLight;
      RadioButton radioButtonLight = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonLight == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The root is cast to CardView only after all six children are found, so a wrong root type
      // still surfaces as ClassCastException.
      return new DialogThemePickerBinding((CardView) rootView, cancelButton, confirmButton,
          radioButtonAuto, radioButtonDark, radioButtonLight, radioGroup);
    }
    // getResourceName turns the int ID into its package:id/name form. For example, if the
    // radioGroup lookup failed, the message ends in id/radioGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
