/*
 * Gives typed access to the small warmup notification layout, with a LinearLayout root and three
 * text views. Callers either inflate the layout or pass an existing root to bind. bind checks each
 * required child in turn and builds an instance only when all of them exist; otherwise it throws
 * an exception naming the first absent one. Once built, an instance's fields are final and never
 * null.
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

public final class NotificationWorkoutWarmupSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView restInstructionTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView workoutTextView;

  private NotificationWorkoutWarmupSmallBinding(@NonNull LinearLayout rootView,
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
  public static NotificationWorkoutWarmupSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no parent layout params apply and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationWorkoutWarmupSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root, which is what bind needs. If
    // attachToParent is true, addView then adds that root to the parent, so the parent must not be
    // null.
    View root = inflater.inflate(R.layout.notification_workout_warmup_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationWorkoutWarmupSmallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id is overwritten before each lookup, so after a break it holds exactly the ID that was not
    // found. If restInstructionTextView is missing, the other two are never searched.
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

      // Reached only when all three lookups succeeded. Casting a root that is not a LinearLayout
      // throws ClassCastException.
      return new NotificationWorkoutWarmupSmallBinding((LinearLayout) rootView,
          restInstructionTextView, timeTextView, workoutTextView);
    }
    // Resolves the failing ID to its name so the exception message points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
