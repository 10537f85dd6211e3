/*
 * Gives typed access to the view_exercise_no_warmup layout, a RelativeLayout root holding a
 * FrameLayout, a LinearLayout and a MaterialTextView. The inflate overloads inflate the layout
 * detached and pass it to bind. bind looks up the three children by id in order and either builds
 * the binding or throws, naming the first id not found. Callers then read the public final fields,
 * and add getRoot to a container themselves when they did not ask for attachment.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;

public final class ViewExerciseNoWarmupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutDisabledCircle;

  @NonNull
  public final LinearLayout linearLayoutContent;

  @NonNull
  public final MaterialTextView textViewWorkoutName;

  private ViewExerciseNoWarmupBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayoutDisabledCircle, @NonNull LinearLayout linearLayoutContent,
      @NonNull MaterialTextView textViewWorkoutName) {
    this.rootView = rootView;
    this.frameLayoutDisabledCircle = frameLayoutDisabledCircle;
    this.linearLayoutContent = linearLayoutContent;
    this.textViewWorkoutName = textViewWorkoutName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseNoWarmupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseNoWarmupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so the inflater returns the
    // layout's own root and bind always receives it, not the parent.
    View root = inflater.inflate(R.layout.view_exercise_no_warmup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseNoWarmupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A missing frameLayoutDisabledCircle stops the search at once, so the later ids are never
    // checked and only the first absent one is reported.
    missingId: {
      id = R.id.frameLayoutDisabledCircle;
      FrameLayout frameLayoutDisabledCircle = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDisabledCircle == null) {
        break missingId;
      }

      id = R.id.linearLayoutContent;
      LinearLayout linearLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContent == null) {
        break missingId;
      }

      id = R.id.textViewWorkoutName;
      MaterialTextView textViewWorkoutName = ViewBindings.findChildViewById(rootView, id);
      if (textViewWorkoutName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new ViewExerciseNoWarmupBinding((RelativeLayout) rootView, frameLayoutDisabledCircle,
          linearLayoutContent, textViewWorkoutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
