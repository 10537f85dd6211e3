/*
 * Gives typed access to a card-shaped equipment picker dialog: a title, one RadioGroup with five
 * radio buttons (rbBarbell, rbBodyWeight, rbDumbbell, rbMachine, rbOther), and cancel and OK
 * buttons. inflate builds the layout and hands its root to bind. bind resolves all nine child
 * views by ID and returns a binding, or throws with the name of the first one absent. No selection
 * state is kept here; the checked option is read from the group or the buttons by the code that
 * uses the binding.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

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
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class DialogExerciseEquipmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton okButton;

  /**
   * Held alongside its individual buttons, so callers can read the selection from the group or
   * test one button directly.
   */
  @NonNull
  public final RadioGroup radioGroupEquipment;

  @NonNull
  public final RadioButton rbBarbell;

  @NonNull
  public final RadioButton rbBodyWeight;

  @NonNull
  public final RadioButton rbDumbbell;

  @NonNull
  public final RadioButton rbMachine;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so every instance comes from bind with all nine views found.
   */
  private DialogExerciseEquipmentBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton okButton,
      @NonNull RadioGroup radioGroupEquipment, @NonNull RadioButton rbBarbell,
      @NonNull RadioButton rbBodyWeight, @NonNull RadioButton rbDumbbell,
      @NonNull RadioButton rbMachine, @NonNull RadioButton rbOther,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.radioGroupEquipment = radioGroupEquipment;
    this.rbBarbell = rbBarbell;
    this.rbBodyWeight = rbBodyWeight;
    this.rbDumbbell = rbDumbbell;
    this.rbMachine = rbMachine;
    this.rbOther = rbOther;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView that bind received, so showing this root shows the whole dialog
    // card.
    return rootView;
  }

  @NonNull
  public static DialogExerciseEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExerciseEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params but defers attaching to the addView call
    // below, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_exercise_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExerciseEquipmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The nine lookups run in this order: cancelButton, okButton, radioGroupEquipment, the five
    // radio buttons, then title. With rbMachine and title both absent, the block exits at
    // rbMachine and only that name reaches the message.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.radioGroupEquipment;
      RadioGroup radioGroupEquipment = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupEquipment == null) {
        break missingId;
      }

      id = R.id.rbBarbell;
      RadioButton rbBarbell = ViewBindings.findChildViewById(rootView, id);
      if (rbBarbell == null) {
        break missingId;
      }

      id = R.id.rbBodyWeight;
      RadioButton rbBodyWeight = ViewBindings.findChildViewById(rootView, id);
      if (rbBodyWeight == null) {
        break missingId;
      }

      id = R.id.rbDumbbell;
      RadioButton rbDumbbell = ViewBindings.findChildViewById(rootView, id);
      if (rbDumbbell == null) {
        break missingId;
      }

      id = R.id.rbMachine;
      RadioButton rbMachine = ViewBindings.findChildViewById(rootView, id);
      if (rbMachine == null) {
        break missingId;
      }

      id = R.id.rbOther;
      RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      // title is checked last, so a layout lacking only title still passes the eight earlier
      // lookups before it fails.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to CardView only after every lookup succeeds, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new DialogExerciseEquipmentBinding((CardView) rootView, cancelButton, okButton,
          radioGroupEquipment, rbBarbell, rbBodyWeight, rbDumbbell, rbMachine, rbOther, title);
    }
    // Resolves the ID to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
