/*
 * Binds the fragment_edit_workout_warmup_sets view tree, exposing its ConstraintLayout root and
 * the one LinearLayout found by id. The inflate overloads inflate the layout and pass it to bind.
 * Bind either returns a binding with both views set or throws a NullPointerException naming the
 * missing id.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvaro.app.R;

public final class FragmentEditWorkoutWarmupSetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutExerciseWarmups;

  private FragmentEditWorkoutWarmupSetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayoutExerciseWarmups) {
    this.rootView = rootView;
    this.linearLayoutExerciseWarmups = linearLayoutExerciseWarmups;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditWorkoutWarmupSetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditWorkoutWarmupSetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when a parent is given, because the parent only shapes layout
    // parameters. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_edit_workout_warmup_sets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditWorkoutWarmupSetsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With a single required view, the only id that can reach the message below is
    // linearLayoutExerciseWarmups.
    missingId: {
      id = R.id.linearLayoutExerciseWarmups;
      LinearLayout linearLayoutExerciseWarmups = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutExerciseWarmups == null) {
        break missingId;
      }

      return new FragmentEditWorkoutWarmupSetsBinding((ConstraintLayout) rootView,
          linearLayoutExerciseWarmups);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
