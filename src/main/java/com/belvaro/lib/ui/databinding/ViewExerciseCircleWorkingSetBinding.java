/*
 * Wraps the view_exercise_circle_working_set layout, whose FrameLayout root is the only view
 * exposed, so the binding offers nothing but getRoot. Both inflate overloads end in bind, which
 * checks for null and casts.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.lib.ui.R;

public final class ViewExerciseCircleWorkingSetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewExerciseCircleWorkingSetBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseCircleWorkingSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseCircleWorkingSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.view_exercise_circle_working_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseCircleWorkingSetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a FrameLayout; no child lookup is done.
    return new ViewExerciseCircleWorkingSetBinding((FrameLayout) rootView);
  }
}
