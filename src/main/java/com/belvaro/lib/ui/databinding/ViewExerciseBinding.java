/*
 * Binds the view_exercise layout: a LinearLayout root with a HorizontalScrollView, a
 * LinearLayoutCompat named layerSets, and two text views named for the exercise name and sets.
 * Inflation flows through inflate into bind. bind looks up the four children by id in order and
 * throws on the first one that is missing. The binding adds no content of its own and only exposes
 * the views.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;

public final class ViewExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * The generic lookup returns whatever view carries this id. If that view is not a
   * LinearLayoutCompat, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat layerSets;

  @NonNull
  public final MaterialTextView textViewExerciseName;

  @NonNull
  public final MaterialTextView textViewExerciseSets;

  private ViewExerciseBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull LinearLayoutCompat layerSets, @NonNull MaterialTextView textViewExerciseName,
      @NonNull MaterialTextView textViewExerciseSets) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.layerSets = layerSets;
    this.textViewExerciseName = textViewExerciseName;
    this.textViewExerciseSets = textViewExerciseSets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the inflater itself never attaches the view. The manual
    // addView runs only when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseBinding bind(@NonNull View rootView) {
    // id records the resource being looked up, so the failure path after the block can report
    // which view was absent.
    int id;
    missingId: {
      // Children are checked in the order horizontalScrollView, layerSets, textViewExerciseName,
      // textViewExerciseSets, so with several missing the first in this order is named.
      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.layerSets;
      LinearLayoutCompat layerSets = ViewBindings.findChildViewById(rootView, id);
      if (layerSets == null) {
        break missingId;
      }

      id = R.id.textViewExerciseName;
      MaterialTextView textViewExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseName == null) {
        break missingId;
      }

      id = R.id.textViewExerciseSets;
      MaterialTextView textViewExerciseSets = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseSets == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all four children are found, so a root of the
      // wrong type surfaces as ClassCastException here.
      return new ViewExerciseBinding((LinearLayout) rootView, horizontalScrollView, layerSets,
          textViewExerciseName, textViewExerciseSets);
    }
    // Reached only through a break. getResourceName gives the readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
