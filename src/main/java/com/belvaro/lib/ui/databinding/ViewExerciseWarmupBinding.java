/*
 * Binds the view_exercise_warmup layout, a LinearLayout root containing a nested LinearLayout and
 * a MaterialTextView, to typed fields. The inflate overloads inflate the layout without attaching
 * it, add it to the parent only when asked, then call bind. bind must find both children before
 * the private constructor runs.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;

public final class ViewExerciseWarmupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutExerciseWarmupSets;

  @NonNull
  public final MaterialTextView textViewWorkoutName;

  private ViewExerciseWarmupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutExerciseWarmupSets,
      @NonNull MaterialTextView textViewWorkoutName) {
    this.rootView = rootView;
    this.linearLayoutExerciseWarmupSets = linearLayoutExerciseWarmupSets;
    this.textViewWorkoutName = textViewWorkoutName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseWarmupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseWarmupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_exercise_warmup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseWarmupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // There are two lookups in order. If linearLayoutExerciseWarmupSets is found but
    // textViewWorkoutName is not, id holds R.id.textViewWorkoutName when the break leaves the
    // block, and that name goes into the exception message.
    missingId: {
      id = R.id.linearLayoutExerciseWarmupSets;
      LinearLayout linearLayoutExerciseWarmupSets = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutExerciseWarmupSets == null) {
        break missingId;
      }

      id = R.id.textViewWorkoutName;
      MaterialTextView textViewWorkoutName = ViewBindings.findChildViewById(rootView, id);
      if (textViewWorkoutName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout matches the private field type; a different root type
      // throws ClassCastException.
      return new ViewExerciseWarmupBinding((LinearLayout) rootView, linearLayoutExerciseWarmupSets,
          textViewWorkoutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
