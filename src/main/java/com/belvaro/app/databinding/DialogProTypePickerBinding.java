/*
 * Binds a CardView-rooted picker layout with a RadioGroup, four RadioButtons and cancel and
 * confirm MaterialButtons. inflate passes the root to bind, which looks up all seven views by id
 * and constructs the binding only when every one is found, so each public field is non-null. The
 * radio buttons are exposed individually as well as through the group, and nothing here links them
 * or picks a checked one.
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

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioTestCard;

  /**
   * Only bind calls this, after all seven lookups succeed; the argument order matches bind's
   * lookup order, with radioTestCard last.
   */
  private DialogProTypePickerBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull RadioButton radioButtonNone, @NonNull RadioButton radioButtonPowerPack,
      @NonNull RadioButton radioButtonSLPro, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioTestCard) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.radioButtonNone = radioButtonNone;
    this.radioButtonPowerPack = radioButtonPowerPack;
    this.radioButtonSLPro = radioButtonSLPro;
    this.radioGroup = radioGroup;
    this.radioTestCard = radioTestCard;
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
    // The parent lends its layout params to the inflated root. Attaching is done below only when
    // requested, and parent must then not be null.
    View root = inflater.inflate(R.layout.dialog_pro_type_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProTypePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, with radioGroup checked before radioTestCard, and id is updated
    // before each one. A layout lacking only radioTestCard passes six checks and throws with
    // radioTestCard's resource name.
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

      id = R.id.radioTestCard;
      RadioButton radioTestCard = ViewBindings.findChildViewById(rootView, id);
      if (radioTestCard == null) {
        break missingId;
      }

      // Casting to CardView fails with ClassCastException if the root is another view type, even
      // after all seven lookups passed.
      return new DialogProTypePickerBinding((CardView) rootView, cancelButton, confirmButton,
          radioButtonNone, radioButtonPowerPack, radioButtonSLPro, radioGroup, radioTestCard);
    }
    // getResourceName expands the saved int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
