/*
 * Gives typed access to the large workout notification layout: its root LinearLayout, three text
 * views and two buttons. Both inflate overloads end in bind, which looks up every child by ID and
 * either builds an instance or throws an exception naming the missing view. The constructor is
 * private, so bind is the only way to get an instance. The fields are final and are set only from
 * lookups already checked for null, so they are never null and never change.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvaro.app.R;

public final class NotificationWorkoutLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView restInstructionTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final Button timerButtonDoneWorking;

  @NonNull
  public final Button timerButtonFailed;

  @NonNull
  public final TextView workoutTextView;

  private NotificationWorkoutLargeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView restInstructionTextView, @NonNull TextView timeTextView,
      @NonNull Button timerButtonDoneWorking, @NonNull Button timerButtonFailed,
      @NonNull TextView workoutTextView) {
    this.rootView = rootView;
    this.restInstructionTextView = restInstructionTextView;
    this.timeTextView = timeTextView;
    this.timerButtonDoneWorking = timerButtonDoneWorking;
    this.timerButtonFailed = timerButtonFailed;
    this.workoutTextView = workoutTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationWorkoutLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated view gets no layout params from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationWorkoutLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here and bind receives the layout's own root rather than the parent. The view is
    // added by hand below, which means attachToParent set to true needs a non-null parent, or
    // addView fails.
    View root = inflater.inflate(R.layout.notification_workout_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationWorkoutLargeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID it just searched
    // for, so the code after the block knows which view was absent. For example, if timeTextView
    // and workoutTextView are both missing, id ends as R.id.timeTextView, because that one is
    // checked first.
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

      id = R.id.timerButtonDoneWorking;
      Button timerButtonDoneWorking = ViewBindings.findChildViewById(rootView, id);
      if (timerButtonDoneWorking == null) {
        break missingId;
      }

      id = R.id.timerButtonFailed;
      Button timerButtonFailed = ViewBindings.findChildViewById(rootView, id);
      if (timerButtonFailed == null) {
        break missingId;
      }

      id = R.id.workoutTextView;
      TextView workoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast needs the layout's root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new NotificationWorkoutLargeBinding((LinearLayout) rootView, restInstructionTextView,
          timeTextView, timerButtonDoneWorking, timerButtonFailed, workoutTextView);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
