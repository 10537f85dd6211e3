/*
 * Binds the warmup variant of the workout notification: a LinearLayout root with three text views
 * and a single done button, and no failure button. The inflate overloads create the view tree and
 * hand it to bind. bind checks all four ids before constructing the binding, so each public field
 * is non-null. If any id is absent, bind throws a NullPointerException that names the missing id.
 */
package com.belvaro.feat.workout.databinding;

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

public final class NotificationWorkoutWarmupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView restInstructionTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final Button timerButtonDone;

  @NonNull
  public final TextView workoutTextView;

  /**
   * Only bind calls this, once every child view has been located.
   */
  private NotificationWorkoutWarmupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView restInstructionTextView, @NonNull TextView timeTextView,
      @NonNull Button timerButtonDone, @NonNull TextView workoutTextView) {
    this.rootView = rootView;
    this.restInstructionTextView = restInstructionTextView;
    this.timeTextView = timeTextView;
    this.timerButtonDone = timerButtonDone;
    this.workoutTextView = workoutTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationWorkoutWarmupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationWorkoutWarmupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs.
    // Attaching to the parent, when asked, happens in the next step.
    View root = inflater.inflate(R.layout.notification_workout_warmup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationWorkoutWarmupBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    // The checks run in this order, and the first missing view breaks out of the block. The
    // exception therefore names only the earliest absent id.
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

      id = R.id.timerButtonDone;
      Button timerButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (timerButtonDone == null) {
        break missingId;
      }

      id = R.id.workoutTextView;
      TextView workoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new NotificationWorkoutWarmupBinding((LinearLayout) rootView,
          restInstructionTextView, timeTextView, timerButtonDone, workoutTextView);
    }
    // Only a break reaches this point, with id still holding the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
