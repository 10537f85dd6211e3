/*
 * Gives typed access to the fragment_edit_increments layout: seven RegularButton rows, two
 * MaterialTextView disclaimers and a MaterialToolbar under a ConstraintLayout root. The inflate
 * overloads inflate that layout without attaching through the inflater, optionally add it to the
 * parent, and delegate to bind. bind looks up the ten children in alphabetical order of their id
 * names and returns a binding only if every one is present. Otherwise it throws
 * NullPointerException with the resource name of the first id not found.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.edit_exercise.R;
import com.belvaro.lib.ui.view.button.RegularButton;

public final class FragmentEditIncrementsBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; it is the very view given to bind, so the binding and the
   * layout share one tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RegularButton buttonApplyToAllExercises;

  @NonNull
  public final RegularButton buttonDeload;

  @NonNull
  public final RegularButton buttonDeloadFrequency;

  @NonNull
  public final RegularButton buttonDeloadPercentage;

  @NonNull
  public final RegularButton buttonIncrements;

  @NonNull
  public final RegularButton buttonIncrementsFrequency;

  @NonNull
  public final RegularButton buttonProgressiveOverload;

  @NonNull
  public final MaterialTextView deloadDisclaimer;

  @NonNull
  public final MaterialToolbar editIncrementsToolbar;

  @NonNull
  public final MaterialTextView incrementsDisclaimer;

  /**
   * Private, so the only way to get an instance is through bind or inflate, which guarantee every
   * argument was found.
   */
  private FragmentEditIncrementsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RegularButton buttonApplyToAllExercises, @NonNull RegularButton buttonDeload,
      @NonNull RegularButton buttonDeloadFrequency, @NonNull RegularButton buttonDeloadPercentage,
      @NonNull RegularButton buttonIncrements, @NonNull RegularButton buttonIncrementsFrequency,
      @NonNull RegularButton buttonProgressiveOverload,
      @NonNull MaterialTextView deloadDisclaimer,
      @NonNull MaterialToolbar editIncrementsToolbar,
      @NonNull MaterialTextView incrementsDisclaimer) {
    this.rootView = rootView;
    this.buttonApplyToAllExercises = buttonApplyToAllExercises;
    this.buttonDeload = buttonDeload;
    this.buttonDeloadFrequency = buttonDeloadFrequency;
    this.buttonDeloadPercentage = buttonDeloadPercentage;
    this.buttonIncrements = buttonIncrements;
    this.buttonIncrementsFrequency = buttonIncrementsFrequency;
    this.buttonProgressiveOverload = buttonProgressiveOverload;
    this.deloadDisclaimer = deloadDisclaimer;
    this.editIncrementsToolbar = editIncrementsToolbar;
    this.incrementsDisclaimer = incrementsDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditIncrementsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are derived from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditIncrementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed at false so this call returns the inflated root rather than the
    // parent; attaching, if asked for, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_edit_increments, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditIncrementsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks to the throw after the block. Because checks stop at the first
    // gap, a layout missing both buttonDeload and deloadDisclaimer reports only buttonDeload.
    missingId: {
      id = R.id.buttonApplyToAllExercises;
      RegularButton buttonApplyToAllExercises = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyToAllExercises == null) {
        break missingId;
      }

      id = R.id.buttonDeload;
      RegularButton buttonDeload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeload == null) {
        break missingId;
      }

      id = R.id.buttonDeloadFrequency;
      RegularButton buttonDeloadFrequency = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeloadFrequency == null) {
        break missingId;
      }

      id = R.id.buttonDeloadPercentage;
      RegularButton buttonDeloadPercentage = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeloadPercentage == null) {
        break missingId;
      }

      id = R.id.buttonIncrements;
      RegularButton buttonIncrements = ViewBindings.findChildViewById(rootView, id);
      if (buttonIncrements == null) {
        break missingId;
      }

      id = R.id.buttonIncrementsFrequency;
      RegularButton buttonIncrementsFrequency = ViewBindings.findChildViewById(rootView, id);
      if (buttonIncrementsFrequency == null) {
        break missingId;
      }

      id = R.id.buttonProgressiveOverload;
      RegularButton buttonProgressiveOverload = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgressiveOverload == null) {
        break missingId;
      }

      id = R.id.deloadDisclaimer;
      MaterialTextView deloadDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (deloadDisclaimer == null) {
        break missingId;
      }

      id = R.id.editIncrementsToolbar;
      MaterialToolbar editIncrementsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editIncrementsToolbar == null) {
        break missingId;
      }

      id = R.id.incrementsDisclaimer;
      MaterialTextView incrementsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (incrementsDisclaimer == null) {
        break missingId;
      }

      // Only reached after all ten lookups succeed; the root must be a ConstraintLayout for this
      // cast to succeed.
      return new FragmentEditIncrementsBinding((ConstraintLayout) rootView,
          buttonApplyToAllExercises, buttonDeload, buttonDeloadFrequency, buttonDeloadPercentage,
          buttonIncrements, buttonIncrementsFrequency, buttonProgressiveOverload, deloadDisclaimer,
          editIncrementsToolbar, incrementsDisclaimer);
    }
    // getResourceName gives the package:type/entry form, so a missing incrementsDisclaimer yields
    // a message ending in id/incrementsDisclaimer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
