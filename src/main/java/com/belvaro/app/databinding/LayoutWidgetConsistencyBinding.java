/*
 * Wraps the layout_widget_consistency layout, whose root is a FrameLayout, and exposes only that
 * root. No children are looked up, so bind succeeds for any non-null FrameLayout.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;

public final class LayoutWidgetConsistencyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutWidgetConsistencyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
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
    // The parent only supplies layout params, and attachToParent true needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_widget_consistency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetConsistencyBinding bind(@NonNull View rootView) {
    // bind looks up no child views, so without this check a null root would be stored silently; it
    // throws here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutWidgetConsistencyBinding((FrameLayout) rootView);
  }
}
