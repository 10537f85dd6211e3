/*
 * Wraps the activity_edit_exercise layout, whose root is a FrameLayout, and exposes that single
 * view both through getRoot and as fragmentContainer. Both inflate overloads create the view tree
 * and end in bind, and bind can also wrap a view that already exists.
 */
package com.belvaro.feat.edit_exercise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.feat.edit_exercise.R;

public final class ActivityEditExerciseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityEditExerciseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, not the
    // parent; any attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_edit_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditExerciseBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the container itself, so a root that is not a FrameLayout makes this cast throw
    // ClassCastException.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityEditExerciseBinding((FrameLayout) rootView, fragmentContainer);
  }
}
