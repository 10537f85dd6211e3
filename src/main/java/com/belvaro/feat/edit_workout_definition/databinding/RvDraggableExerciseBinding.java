/*
 * Wraps the rv_draggable_exercise layout, whose top-level view is a DraggableExerciseView. Because
 * the binding holds no child references, bind only checks the root for null and casts it. Callers
 * get the root through getRoot or the inflate overloads.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;
import com.belvaro.feat.edit_workout_definition.fragment.edit_workout_definition.view.DraggableExerciseView;

public final class RvDraggableExerciseBinding implements ViewBinding {
  @NonNull
  private final DraggableExerciseView rootView;

  private RvDraggableExerciseBinding(@NonNull DraggableExerciseView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DraggableExerciseView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvDraggableExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvDraggableExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself; attaching to
    // parent, if requested, is done by hand.
    View root = inflater.inflate(R.layout.rv_draggable_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvDraggableExerciseBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because there is no child lookup here that would otherwise
    // fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a DraggableExerciseView fails here with ClassCastException.
    return new RvDraggableExerciseBinding((DraggableExerciseView) rootView);
  }
}
