/*
 * Wraps an inflated workout notification layout whose root is a LinearLayout holding three text
 * views and two buttons, exposed as final fields. Both inflate overloads build the view tree from
 * the layout resource and pass it to bind. bind finds every child by id before calling the private
 * constructor, so a returned binding never holds a null view. A layout lacking any of the five ids
 * makes bind throw instead of returning.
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

public final class NotificationWorkoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView restInstructionTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final Button timerButtonDone;

  @NonNull
  public final Button timerButtonFailed;

  @NonNull
  public final TextView workoutTextView;

  /**
   * Private, so every instance comes from bind after all five views have been found.
   */
  private NotificationWorkoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView restInstructionTextView, @NonNull TextView timeTextView,
      @NonNull Button timerButtonDone, @NonNull Button timerButtonFailed,
      @NonNull TextView workoutTextView) {
    this.rootView = rootView;
    this.restInstructionTextView = restInstructionTextView;
    this.timeTextView = timeTextView;
    this.timerButtonDone = timerButtonDone;
    this.timerButtonFailed = timerButtonFailed;
    this.workoutTextView = workoutTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is neither given parent layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so this call returns the layout's own root rather than
    // the parent. A given parent only supplies layout parameters, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.notification_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationWorkoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    // Lookups run in the fixed order below, and the first id with no view breaks out of the block.
    // Only that id is reported, even if later ones are missing too.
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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new NotificationWorkoutBinding((LinearLayout) rootView, restInstructionTextView,
          timeTextView, timerButtonDone, timerButtonFailed, workoutTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
