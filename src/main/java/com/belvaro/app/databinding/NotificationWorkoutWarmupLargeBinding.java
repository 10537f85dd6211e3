/*
 * Gives typed access to the large warmup notification layout: a LinearLayout root, three text
 * views and a single done button. Unlike the large workout layout, it looks up one button instead
 * of two. Both inflate paths hand the inflated root to bind, which resolves the four children in a
 * fixed order and throws on the first one it cannot find. Instances come only from bind, and each
 * field is final and non-null.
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

public final class NotificationWorkoutWarmupLargeBinding implements ViewBinding {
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

  private NotificationWorkoutWarmupLargeBinding(@NonNull LinearLayout rootView,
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
  public static NotificationWorkoutWarmupLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationWorkoutWarmupLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent. Attaching, when asked for, happens with addView afterwards, and that needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.notification_workout_warmup_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationWorkoutWarmupLargeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // On a failed lookup the break skips the constructor call and leaves id at the failed lookup's
    // ID. For example, a layout without timerButtonDone but with every other view leaves id equal
    // to R.id.timerButtonDone.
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

      // Runs only after all four children are found. The root must really be a LinearLayout, or
      // the cast throws ClassCastException.
      return new NotificationWorkoutWarmupLargeBinding((LinearLayout) rootView,
          restInstructionTextView, timeTextView, timerButtonDone, workoutTextView);
    }
    // The resource name of the last ID tried becomes the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
