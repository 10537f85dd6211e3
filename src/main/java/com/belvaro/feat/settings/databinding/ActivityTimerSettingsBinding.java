/*
 * Gives typed access to the activity_timer_settings layout, whose root view is itself a
 * FrameLayout. Both inflate overloads build the view tree and pass it to bind, which casts the
 * root. getRoot and fragmentContainer then refer to that same view.
 */
package com.belvaro.feat.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.feat.settings.R;

public final class ActivityTimerSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView. bind passes the root for both arguments because the
   * container is the layout's root.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityTimerSettingsBinding(@NonNull FrameLayout rootView,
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
  public static ActivityTimerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so parent only supplies layout params.
    // Adding the view by hand afterwards lets bind always receive the root. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_timer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerSettingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup by id here. A root that is not a FrameLayout fails with
    // ClassCastException, not with a missing-view message.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityTimerSettingsBinding((FrameLayout) rootView, fragmentContainer);
  }
}
