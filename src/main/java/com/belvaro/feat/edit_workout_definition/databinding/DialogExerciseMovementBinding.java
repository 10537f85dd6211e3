/*
 * Gives typed access to a card-shaped movement picker dialog: a title, a RadioGroup holding seven
 * radio buttons (rbHipHinge, rbHorizontalPull, rbHorizontalPush, rbOther, rbSquat, rbVerticalPull,
 * rbVerticalPush), and cancel and OK buttons. inflate builds the layout and passes its root to
 * bind. bind resolves all eleven child views by ID and returns a binding, or throws naming the
 * first one absent. The binding stores references only, so the selected movement is read from the
 * group or the buttons by its user.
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

public final class DialogExerciseMovementBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton okButton;

  /**
   * The group and its seven buttons are held separately, so callers can check the group's
   * selection or test a single button.
   */
  @NonNull
  public final RadioGroup radioGroupMovements;

  @NonNull
  public final RadioButton rbHipHinge;

  @NonNull
  public final RadioButton rbHorizontalPull;

  @NonNull
  public final RadioButton rbHorizontalPush;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioButton rbSquat;

  @NonNull
  public final RadioButton rbVerticalPull;

  @NonNull
  public final RadioButton rbVerticalPush;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so every instance has gone through bind and holds eleven non-null views.
   */
  private DialogExerciseMovementBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton okButton,
      @NonNull RadioGroup radioGroupMovements, @NonNull RadioButton rbHipHinge,
      @NonNull RadioButton rbHorizontalPull, @NonNull RadioButton rbHorizontalPush,
      @NonNull RadioButton rbOther, @NonNull RadioButton rbSquat,
      @NonNull RadioButton rbVerticalPull, @NonNull RadioButton rbVerticalPush,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.radioGroupMovements = radioGroupMovements;
    this.rbHipHinge = rbHipHinge;
    this.rbHorizontalPull = rbHorizontalPull;
    this.rbHorizontalPush = rbHorizontalPush;
    this.rbOther = rbOther;
    this.rbSquat = rbSquat;
    this.rbVerticalPull = rbVerticalPull;
    this.rbVerticalPush = rbVerticalPush;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView passed to bind, so adding or showing it presents the whole card.
    return rootView;
  }

  @NonNull
  public static DialogExerciseMovementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExerciseMovementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False applies the parent's layout params without attaching; when attachToParent is true the
    // view is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_exercise_movement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExerciseMovementBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The eleven lookups follow field order: cancelButton, okButton, radioGroupMovements, the
    // seven radio buttons, then title. If rbSquat and rbVerticalPush are both absent, the block
    // stops at rbSquat, and only that name is reported.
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

      id = R.id.radioGroupMovements;
      RadioGroup radioGroupMovements = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMovements == null) {
        break missingId;
      }

      id = R.id.rbHipHinge;
      RadioButton rbHipHinge = ViewBindings.findChildViewById(rootView, id);
      if (rbHipHinge == null) {
        break missingId;
      }

      id = R.id.rbHorizontalPull;
      RadioButton rbHorizontalPull = ViewBindings.findChildViewById(rootView, id);
      if (rbHorizontalPull == null) {
        break missingId;
      }

      id = R.id.rbHorizontalPush;
      RadioButton rbHorizontalPush = ViewBindings.findChildViewById(rootView, id);
      if (rbHorizontalPush == null) {
        break missingId;
      }

      // rbOther is looked up between rbHorizontalPush and rbSquat, so its place in the error order
      // is fourth among the radio buttons, not last.
      id = R.id.rbOther;
      RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rbSquat;
      RadioButton rbSquat = ViewBindings.findChildViewById(rootView, id);
      if (rbSquat == null) {
        break missingId;
      }

      id = R.id.rbVerticalPull;
      RadioButton rbVerticalPull = ViewBindings.findChildViewById(rootView, id);
      if (rbVerticalPull == null) {
        break missingId;
      }

      id = R.id.rbVerticalPush;
      RadioButton rbVerticalPush = ViewBindings.findChildViewById(rootView, id);
      if (rbVerticalPush == null) {
        break missingId;
      }

      // title comes last, so a layout that lacks only title runs ten successful lookups before it
      // fails.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven views exist; the root is then cast to CardView, and another
      // root type throws ClassCastException.
      return new DialogExerciseMovementBinding((CardView) rootView, cancelButton, okButton,
          radioGroupMovements, rbHipHinge, rbHorizontalPull, rbHorizontalPush, rbOther, rbSquat,
          rbVerticalPull, rbVerticalPush, title);
    }
    // Turns the numeric ID into its package:type/entry name so the message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
