package com.belvaro.feat.workout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvaro.app.R;

/**
 * Binds R.layout.fragment_log_warmup_sets (fragment_warmup is the old layer's layout): one warmup view per exercise in a scroll view.
 */
public final class FragmentWarmupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout linearLayoutExerciseWarmups;

  private FragmentWarmupBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout linearLayoutExerciseWarmups) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.linearLayoutExerciseWarmups = linearLayoutExerciseWarmups;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWarmupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWarmupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_log_warmup_sets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWarmupBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the lookups, leaving its ID in id for the error message.
    missingId: {
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.linearLayoutExerciseWarmups;
      LinearLayout linearLayoutExerciseWarmups = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutExerciseWarmups == null) {
        break missingId;
      }

      return new FragmentWarmupBinding((FrameLayout) rootView, nestedScrollView, linearLayoutExerciseWarmups);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
