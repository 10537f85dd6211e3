/*
 * Wraps the item_workout_card_view layout, whose root is a WorkoutCardView with no child views
 * bound, so the binding only gives typed access to that root.
 */
package com.belvaro.feat.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.feat.home.R;
import com.belvaro.feat.home.view.WorkoutCardView;

public final class ItemWorkoutCardViewBinding implements ViewBinding {
  /**
   * The only view held; no child ids are looked up, so bind cannot fail on a missing view.
   */
  @NonNull
  private final WorkoutCardView rootView;

  private ItemWorkoutCardViewBinding(@NonNull WorkoutCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WorkoutCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root stays the WorkoutCardView; attachToParent needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_workout_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutCardViewBinding bind(@NonNull View rootView) {
    // With no id lookups, this null check is the only guard; a root of another type throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemWorkoutCardViewBinding((WorkoutCardView) rootView);
  }
}
