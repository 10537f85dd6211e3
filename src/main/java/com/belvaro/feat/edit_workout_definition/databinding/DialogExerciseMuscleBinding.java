/*
 * Gives typed access to a card-shaped muscle picker dialog: a title, a RadioGroup with six radio
 * buttons (rbAbs, rbArms, rbBack, rbChest, rbLegs, rbShoulders), and cancel and OK buttons.
 * inflate builds the layout and hands its root to bind. bind looks up all ten child views by ID
 * and returns a binding, or throws with the name of the first one absent. No checked state is
 * tracked here; the chosen muscle is read from the group or the buttons by the code that holds the
 * binding.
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

public final class DialogExerciseMuscleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton okButton;

  /**
   * Exposed next to its six buttons, so the selection can be read from the group as a whole or
   * from one button.
   */
  @NonNull
  public final RadioGroup radioGroupMuscles;

  @NonNull
  public final RadioButton rbAbs;

  @NonNull
  public final RadioButton rbArms;

  @NonNull
  public final RadioButton rbBack;

  @NonNull
  public final RadioButton rbChest;

  @NonNull
  public final RadioButton rbLegs;

  @NonNull
  public final RadioButton rbShoulders;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so instances come only from bind once all ten views are found.
   */
  private DialogExerciseMuscleBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton okButton,
      @NonNull RadioGroup radioGroupMuscles, @NonNull RadioButton rbAbs, @NonNull RadioButton rbArms,
      @NonNull RadioButton rbBack, @NonNull RadioButton rbChest, @NonNull RadioButton rbLegs,
      @NonNull RadioButton rbShoulders, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.radioGroupMuscles = radioGroupMuscles;
    this.rbAbs = rbAbs;
    this.rbArms = rbArms;
    this.rbBack = rbBack;
    this.rbChest = rbChest;
    this.rbLegs = rbLegs;
    this.rbShoulders = rbShoulders;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView given to bind, so presenting it shows the full dialog card.
    return rootView;
  }

  @NonNull
  public static DialogExerciseMuscleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExerciseMuscleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout params but leaves attachment to addView
    // below; a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_exercise_muscle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExerciseMuscleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups go cancelButton, okButton, radioGroupMuscles, rbAbs to rbShoulders, then title. With
    // rbBack and rbLegs both absent, the block exits at rbBack, so the message names rbBack alone.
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

      id = R.id.radioGroupMuscles;
      RadioGroup radioGroupMuscles = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMuscles == null) {
        break missingId;
      }

      id = R.id.rbAbs;
      RadioButton rbAbs = ViewBindings.findChildViewById(rootView, id);
      if (rbAbs == null) {
        break missingId;
      }

      id = R.id.rbArms;
      RadioButton rbArms = ViewBindings.findChildViewById(rootView, id);
      if (rbArms == null) {
        break missingId;
      }

      id = R.id.rbBack;
      RadioButton rbBack = ViewBindings.findChildViewById(rootView, id);
      if (rbBack == null) {
        break missingId;
      }

      id = R.id.rbChest;
      RadioButton rbChest = ViewBindings.findChildViewById(rootView, id);
      if (rbChest == null) {
        break missingId;
      }

      id = R.id.rbLegs;
      RadioButton rbLegs = ViewBindings.findChildViewById(rootView, id);
      if (rbLegs == null) {
        break missingId;
      }

      id = R.id.rbShoulders;
      RadioButton rbShoulders = ViewBindings.findChildViewById(rootView, id);
      if (rbShoulders == null) {
        break missingId;
      }

      // title is the tenth and last lookup, so a layout lacking only title passes nine checks
      // before it fails.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The CardView cast happens only after every lookup succeeds, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new DialogExerciseMuscleBinding((CardView) rootView, cancelButton, okButton,
          radioGroupMuscles, rbAbs, rbArms, rbBack, rbChest, rbLegs, rbShoulders, title);
    }
    // Resolves the ID to its resource name, in package:type/entry form, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
