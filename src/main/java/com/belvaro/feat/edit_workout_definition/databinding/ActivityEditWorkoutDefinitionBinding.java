/*
 * Wraps the edit screen's activity layout, whose root is a single FrameLayout that also serves as
 * the fragment container, so callers get the view as a typed field. Instances come only from
 * inflate, which builds the view tree and hands its root to bind, or from bind directly on an
 * existing view.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;

public final class ActivityEditWorkoutDefinitionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because the layout's root is the container itself.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityEditWorkoutDefinitionBinding(@NonNull FrameLayout rootView,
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
  public static ActivityEditWorkoutDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditWorkoutDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater give the root the parent's layout params without attaching
    // it; attachment, when asked for, happens next through addView, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_workout_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditWorkoutDefinitionBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so it is rejected here with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup takes place: the root is cast directly, so a root of another type throws
    // ClassCastException.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityEditWorkoutDefinitionBinding((FrameLayout) rootView, fragmentContainer);
  }
}
