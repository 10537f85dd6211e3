/*
 * Wraps the rv_selectable_exercise layout, whose top-level view is a SelectableExerciseView. The
 * binding keeps no child references, so bind only rejects a null root and casts it to that type.
 * inflate and bind are the only ways to obtain an instance.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;
import com.belvaro.feat.edit_workout_definition.fragment.add_exercise.view.SelectableExerciseView;

public final class RvSelectableExerciseBinding implements ViewBinding {
  @NonNull
  private final SelectableExerciseView rootView;

  private RvSelectableExerciseBinding(@NonNull SelectableExerciseView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SelectableExerciseView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvSelectableExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvSelectableExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, not the parent; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.rv_selectable_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvSelectableExerciseBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException.
    return new RvSelectableExerciseBinding((SelectableExerciseView) rootView);
  }
}
