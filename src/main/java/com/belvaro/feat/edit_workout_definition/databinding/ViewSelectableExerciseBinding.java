/*
 * Holds typed references to the info button and radio button of the view_selectable_exercise
 * layout, under a ConstraintLayout root. inflate inflates the layout and hands the root to bind.
 * bind finds both children by id, infoButton first, and builds the binding. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvaro.app.R;

public final class ViewSelectableExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton infoButton;

  /**
   * RadioButton keeps its own checked state; the binding holds the reference only and does not set
   * or read that state.
   */
  @NonNull
  public final RadioButton radioButton;

  private ViewSelectableExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton infoButton, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.infoButton = infoButton;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectableExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectableExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's own root; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.view_selectable_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectableExerciseBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its id for the error message.
    int id;
    // A break jumps over the return to the throw. If both children are missing, only infoButton is
    // reported, because its lookup runs first.
    missingId: {
      id = R.id.infoButton;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ViewSelectableExerciseBinding((ConstraintLayout) rootView, infoButton,
          radioButton);
    }
    // getResourceName turns the failing integer id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
