/*
 * Wraps one inflated dialog_weight_unit_picker view tree and exposes its CardView root, two
 * buttons, two radio groups and four radio buttons as final fields. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing tree to bind. Both routes
 * end in bind, which looks up each required id in a fixed order and builds the instance only when
 * every view is found. A missing view stops construction with a NullPointerException naming that
 * view's resource, so a caller never holds a binding with a null field.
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

public final class DialogWeightUnitPickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final RadioButton radioButtonBodyWeightKg;

  @NonNull
  public final RadioButton radioButtonBodyWeightLb;

  @NonNull
  public final RadioButton radioButtonKg;

  @NonNull
  public final RadioButton radioButtonLb;

  @NonNull
  public final RadioGroup radioGroupBodyWeightUnit;

  @NonNull
  public final RadioGroup radioGroupWeightUnit;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private DialogWeightUnitPickerBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull RadioButton radioButtonBodyWeightKg, @NonNull RadioButton radioButtonBodyWeightLb,
      @NonNull RadioButton radioButtonKg, @NonNull RadioButton radioButtonLb,
      @NonNull RadioGroup radioGroupBodyWeightUnit, @NonNull RadioGroup radioGroupWeightUnit) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.radioButtonBodyWeightKg = radioButtonBodyWeightKg;
    this.radioButtonBodyWeightLb = radioButtonBodyWeightLb;
    this.radioButtonKg = radioButtonKg;
    this.radioButtonLb = radioButtonLb;
    this.radioGroupBodyWeightUnit = radioGroupBodyWeightUnit;
    this.radioGroupWeightUnit = radioGroupWeightUnit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeightUnitPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build the root's layout parameters
    // from, and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeightUnitPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout parameters. Attachment
    // is always false here and is done separately below, so attachToParent true needs a non-null
    // parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_weight_unit_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths run through bind, so an inflated tree that lacks a required view fails
    // here rather than later on a null field.
    return bind(root);
  }

  @NonNull
  public static DialogWeightUnitPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step records the id about to be looked up before the lookup, so when a find returns
    // null the break carries that id out. The check order therefore decides which view is
    // reported: with both confirmButton and radioButtonKg absent, the message names confirmButton.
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

      id = R.id.radioButtonBodyWeightKg;
      RadioButton radioButtonBodyWeightKg = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonBodyWeightKg == null) {
        break missingId;
      }

      id = R.id.radioButtonBodyWeightLb;
      RadioButton radioButtonBodyWeightLb = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonBodyWeightLb == null) {
        break missingId;
      }

      id = R.id.radioButtonKg;
      RadioButton radioButtonKg = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonKg == null) {
        break missingId;
      }

      id = R.id.radioButtonLb;
      RadioButton radioButtonLb = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonLb == null) {
        break missingId;
      }

      id = R.id.radioGroupBodyWeightUnit;
      RadioGroup radioGroupBodyWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupBodyWeightUnit == null) {
        break missingId;
      }

      id = R.id.radioGroupWeightUnit;
      RadioGroup radioGroupWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupWeightUnit == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view, so every field of the new instance is
      // non-null.
      return new DialogWeightUnitPickerBinding((CardView) rootView, cancelButton, confirmButton,
          radioButtonBodyWeightKg, radioButtonBodyWeightLb, radioButtonKg, radioButtonLb,
          radioGroupBodyWeightUnit, radioGroupWeightUnit);
    }
    // Turns the numeric id of the first missing view into its resource name for the message, e.g.
    // "com.belvaro.app:id/confirmButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
