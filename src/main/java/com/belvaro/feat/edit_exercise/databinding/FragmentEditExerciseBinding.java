/*
 * Holds typed references to the views of the fragment_edit_exercise layout: a ConstraintLayout
 * root with ten RegularButton rows, a MaterialCardView and a PlateCalculatorView. Both inflate
 * overloads inflate that layout and hand the new view to bind. bind looks up each child by id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find. The
 * constructor is private, so instances come only from bind, and every public field is set once and
 * is never null.
 */
package com.belvaro.feat.edit_exercise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belvaro.feat.edit_exercise.R;
import com.belvaro.feat.edit_exercise.view.PlateCalculatorView;
import com.belvaro.lib.ui.view.button.RegularButton;

public final class FragmentEditExerciseBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot; it is the same object that was
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RegularButton editExerciseAddedWeightButton;

  @NonNull
  public final RegularButton editExerciseBarWeightButton;

  @NonNull
  public final RegularButton editExerciseDurationButton;

  @NonNull
  public final RegularButton editExerciseIncrementsButton;

  @NonNull
  public final RegularButton editExerciseMachineWeightButton;

  @NonNull
  public final RegularButton editExercisePlatesButton;

  @NonNull
  public final RegularButton editExerciseResetButton;

  @NonNull
  public final RegularButton editExerciseSetsButton;

  @NonNull
  public final RegularButton editExerciseSetsRepsButton;

  @NonNull
  public final RegularButton editExerciseWeightButton;

  @NonNull
  public final MaterialCardView plateCalculatorGoPro;

  @NonNull
  public final PlateCalculatorView plateCalculatorView;

  /**
   * Only bind calls this, after checking that each view is present, so the nulls the annotations
   * rule out cannot reach the fields.
   */
  private FragmentEditExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RegularButton editExerciseAddedWeightButton,
      @NonNull RegularButton editExerciseBarWeightButton,
      @NonNull RegularButton editExerciseDurationButton,
      @NonNull RegularButton editExerciseIncrementsButton,
      @NonNull RegularButton editExerciseMachineWeightButton,
      @NonNull RegularButton editExercisePlatesButton,
      @NonNull RegularButton editExerciseResetButton,
      @NonNull RegularButton editExerciseSetsButton,
      @NonNull RegularButton editExerciseSetsRepsButton,
      @NonNull RegularButton editExerciseWeightButton,
      @NonNull MaterialCardView plateCalculatorGoPro,
      @NonNull PlateCalculatorView plateCalculatorView) {
    this.rootView = rootView;
    this.editExerciseAddedWeightButton = editExerciseAddedWeightButton;
    this.editExerciseBarWeightButton = editExerciseBarWeightButton;
    this.editExerciseDurationButton = editExerciseDurationButton;
    this.editExerciseIncrementsButton = editExerciseIncrementsButton;
    this.editExerciseMachineWeightButton = editExerciseMachineWeightButton;
    this.editExercisePlatesButton = editExercisePlatesButton;
    this.editExerciseResetButton = editExerciseResetButton;
    this.editExerciseSetsButton = editExerciseSetsButton;
    this.editExerciseSetsRepsButton = editExerciseSetsRepsButton;
    this.editExerciseWeightButton = editExerciseWeightButton;
    this.plateCalculatorGoPro = plateCalculatorGoPro;
    this.plateCalculatorView = plateCalculatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, for callers that will place the root
   * themselves.
   */
  @NonNull
  public static FragmentEditExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater returns the parent instead
    // of the new layout, and bind must receive the layout root; the parent is still passed so its
    // layout params apply.
    View root = inflater.inflate(R.layout.fragment_edit_exercise, parent, false);
    // Attaching is done by hand after inflation by calling addView on parent, so a caller passing
    // true for attachToParent must also supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditExerciseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below; reaching the
    // return means all twelve children were found. Lookups run in declaration order, so only the
    // first absent id is reported even when several are missing.
    missingId: {
      id = R.id.editExerciseAddedWeightButton;
      RegularButton editExerciseAddedWeightButton = ViewBindings.findChildViewById(rootView, id);
      if (editExerciseAddedWeightButton == null) {
        break missingId;
      }

      id = R.id.editExerciseBarWeightButton;
      RegularButton editExerciseBarWeightButton = ViewBindings.findChildViewById(rootView, id);
      if (editExerciseBarWeightButton == null) {
        break missingId;
      }

      id = R.id.editExerciseDurationButton;
      RegularButton editExerciseDurationButton = ViewBindings.findChildViewById(rootView, id);
      if (editExerciseDurationButton == null) {
        break missingId;
      }

      id = R.id.editExerciseIncrementsButton;
      RegularButton editExerciseIncrementsButton = ViewBindings.findChildViewById(rootView, id);
      if (editExerciseIncrementsButton == null) {
        break missingId;
      }

      id = R.id.editExerciseMachineWeightButton;
      RegularButton editExerciseMachineWeightButton = ViewBindings.findChildViewById(rootView, id);
      if (editExerciseMachineWeightButton == null) {
        break missingId;
      }

      id = R.id.editExercisePlatesButton;
      RegularButton editExercisePlatesButton = ViewBindings.findChildViewById(rootView, id);
      if (editExercisePlatesButton == null) {
        break missingId;
      }

      id = R.id.editExerciseResetButton;
      RegularButton editExerciseResetButton = ViewBindings.findChildViewById(rootView, id);
      if (editExerciseResetButton == null) {
        break missingId;
      }

      id = R.id.editExerciseSetsButton;
      RegularButton editExerciseSetsButton = ViewBindings.findChildViewById(rootView, id);
      if (editExerciseSetsButton == null) {
        break missingId;
      }

      id = R.id.editExerciseSetsRepsButton;
      RegularButton editExerciseSetsRepsButton = ViewBindings.findChildViewById(rootView, id);
      if (editExerciseSetsRepsButton == null) {
        break missingId;
      }

      id = R.id.editExerciseWeightButton;
      RegularButton editExerciseWeightButton = ViewBindings.findChildViewById(rootView, id);
      if (editExerciseWeightButton == null) {
        break missingId;
      }

      id = R.id.plateCalculatorGoPro;
      MaterialCardView plateCalculatorGoPro = ViewBindings.findChildViewById(rootView, id);
      if (plateCalculatorGoPro == null) {
        break missingId;
      }

      id = R.id.plateCalculatorView;
      PlateCalculatorView plateCalculatorView = ViewBindings.findChildViewById(rootView, id);
      if (plateCalculatorView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; any other root throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentEditExerciseBinding((ConstraintLayout) rootView,
          editExerciseAddedWeightButton, editExerciseBarWeightButton, editExerciseDurationButton,
          editExerciseIncrementsButton, editExerciseMachineWeightButton, editExercisePlatesButton,
          editExerciseResetButton, editExerciseSetsButton, editExerciseSetsRepsButton,
          editExerciseWeightButton, plateCalculatorGoPro, plateCalculatorView);
    }
    // id still holds the last id tried. For example, if the first six buttons are found but
    // editExerciseResetButton is absent, the seventh check breaks out and the message reads
    // Missing required view with ID: followed by the package-qualified name ending in
    // id/editExerciseResetButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
