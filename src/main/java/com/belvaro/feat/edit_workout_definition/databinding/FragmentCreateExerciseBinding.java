/*
 * Maps the fragment_create_exercise layout onto final fields: a toolbar, four RegularButton
 * instances, a TextInputLayout and a TextInputEditText. The static inflate methods inflate that
 * layout and delegate to bind, and bind can also wrap a view inflated by other means. bind
 * resolves all seven children by ID and calls the private constructor only when none is missing,
 * so every public field of a returned instance is non-null.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belvaro.app.R;
import com.belvaro.app.ui.view.button.RegularButton;

public final class FragmentCreateExerciseBinding implements ViewBinding {
  /**
   * The root that getRoot hands back; bind casts to ConstraintLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar createExerciseToolbar;

  @NonNull
  public final RegularButton exerciseEquipmentButton;

  @NonNull
  public final RegularButton exerciseMovementButton;

  @NonNull
  public final RegularButton exerciseMuscleButton;

  @NonNull
  public final RegularButton exerciseTypeButton;

  @NonNull
  public final TextInputLayout textInputLayoutName;

  @NonNull
  public final TextInputEditText textInputName;

  private FragmentCreateExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar createExerciseToolbar,
      @NonNull RegularButton exerciseEquipmentButton,
      @NonNull RegularButton exerciseMovementButton, @NonNull RegularButton exerciseMuscleButton,
      @NonNull RegularButton exerciseTypeButton, @NonNull TextInputLayout textInputLayoutName,
      @NonNull TextInputEditText textInputName) {
    this.rootView = rootView;
    this.createExerciseToolbar = createExerciseToolbar;
    this.exerciseEquipmentButton = exerciseEquipmentButton;
    this.exerciseMovementButton = exerciseMovementButton;
    this.exerciseMuscleButton = exerciseMuscleButton;
    this.exerciseTypeButton = exerciseTypeButton;
    this.textInputLayoutName = textInputLayoutName;
    this.textInputName = textInputName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here whatever the caller asks; parent only supplies layout params,
    // and the manual addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateExerciseBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the ID that failed.
    int id;
    missingId: {
      id = R.id.createExerciseToolbar;
      MaterialToolbar createExerciseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (createExerciseToolbar == null) {
        break missingId;
      }

      id = R.id.exerciseEquipmentButton;
      RegularButton exerciseEquipmentButton = ViewBindings.findChildViewById(rootView, id);
      if (exerciseEquipmentButton == null) {
        break missingId;
      }

      id = R.id.exerciseMovementButton;
      RegularButton exerciseMovementButton = ViewBindings.findChildViewById(rootView, id);
      if (exerciseMovementButton == null) {
        break missingId;
      }

      id = R.id.exerciseMuscleButton;
      RegularButton exerciseMuscleButton = ViewBindings.findChildViewById(rootView, id);
      if (exerciseMuscleButton == null) {
        break missingId;
      }

      id = R.id.exerciseTypeButton;
      RegularButton exerciseTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTypeButton == null) {
        break missingId;
      }

      // textInputLayoutName and textInputName are looked up separately, each by its own ID, and
      // both must exist for the bind to succeed.
      id = R.id.textInputLayoutName;
      TextInputLayout textInputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutName == null) {
        break missingId;
      }

      id = R.id.textInputName;
      TextInputEditText textInputName = ViewBindings.findChildViewById(rootView, id);
      if (textInputName == null) {
        break missingId;
      }

      // All seven lookups passed when control gets here; the constructor only stores what it is
      // given.
      return new FragmentCreateExerciseBinding((ConstraintLayout) rootView, createExerciseToolbar,
          exerciseEquipmentButton, exerciseMovementButton, exerciseMuscleButton,
          exerciseTypeButton, textInputLayoutName, textInputName);
    }
    // For example, if only exerciseMuscleButton is absent, the three lookups before it pass, the
    // fourth breaks out and the message names exerciseMuscleButton; lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
