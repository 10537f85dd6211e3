/*
 * Wraps the available-videos row layout, which is a single MaterialTextView with no child views to
 * look up. inflate builds that view and passes it to bind. bind checks for null and casts, so
 * getRoot returns the text view with its own type.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class RvItemAvailableVideosBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private RvItemAvailableVideosBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemAvailableVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated text view gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemAvailableVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the MaterialTextView itself; with
    // attachToParent set to true, the following addView needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_available_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemAvailableVideosBinding bind(@NonNull View rootView) {
    // Guards against a null root at runtime, since the annotation does not enforce it on callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    return new RvItemAvailableVideosBinding((MaterialTextView) rootView);
  }
}
