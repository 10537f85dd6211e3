/*
 * Binds the rv_item_exercise_progress layout, whose root is itself an ExerciseProgressView, so the
 * binding holds only that root and looks up no children.
 */
package com.belvaro.feat.progress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;
import com.belvaro.feat.progress.ui.list.view.ExerciseProgressView;

public final class RvItemExerciseProgressBinding implements ViewBinding {
  @NonNull
  private final ExerciseProgressView rootView;

  private RvItemExerciseProgressBinding(@NonNull ExerciseProgressView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ExerciseProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemExerciseProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemExerciseProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_exercise_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemExerciseProgressBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, the only checks are this explicit null test and the cast
    // below, which throws ClassCastException if the root is another view class.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RvItemExerciseProgressBinding((ExerciseProgressView) rootView);
  }
}
