/*
 * Wraps the root FrameLayout of the layout_widget_consistency layout so callers can inflate it or
 * bind an existing view and reach it through getRoot. Both inflate overloads end in bind, which
 * does the null check and the cast.
 */
package com.belvaro.compose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.compose.R;

public final class LayoutWidgetConsistencyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutWidgetConsistencyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetConsistencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetConsistencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is asked for, so parent only supplies layout
    // params and the view is added exactly once below.
    View root = inflater.inflate(R.layout.layout_widget_consistency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetConsistencyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new LayoutWidgetConsistencyBinding((FrameLayout) rootView);
  }
}
