/*
 * Gives typed access to the small workout notification layout, which has a LinearLayout root and
 * three text views but no buttons. inflate always ends in bind, and bind either returns an
 * instance with every field set or throws an exception naming the first absent child. The private
 * constructor stops any other code from building an instance with missing views.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvaro.app.R;

public final class NotificationWorkoutSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView restInstructionTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView workoutTextView;

  private NotificationWorkoutSmallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView restInstructionTextView, @NonNull TextView timeTextView,
      @NonNull TextView workoutTextView) {
    this.rootView = rootView;
    this.restInstructionTextView = restInstructionTextView;
    this.timeTextView = timeTextView;
    this.workoutTextView = workoutTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationWorkoutSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated without parent layout params and is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationWorkoutSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved; attaching is done
    // separately below so that bind sees this layout's root. A null parent together with
    // attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.notification_workout_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationWorkoutSmallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A failed lookup jumps past the return with id left at the ID that failed. The lookups run in
    // field order, so if all three views are absent, the error names restInstructionTextView.
    missingId: {
      id = R.id.restInstructionTextView;
      TextView restInstructionTextView = ViewBindings.findChildViewById(rootView, id);
      if (restInstructionTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.workoutTextView;
      TextView workoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutTextView == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout root is not a LinearLayout.
      return new NotificationWorkoutSmallBinding((LinearLayout) rootView, restInstructionTextView,
          timeTextView, workoutTextView);
    }
    // Converts the failing ID into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
