/*
 * Wraps the unavailable-videos row layout, whose only view is a MaterialTextView, with the same
 * inflate-then-bind path as the available-videos row. No child lookups happen, so bind can fail
 * only on a null argument or a root of the wrong type.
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

public final class RvItemUnavailableVideosBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private RvItemUnavailableVideosBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemUnavailableVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemUnavailableVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to work out layout params during inflation; attaching happens
    // afterwards, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_unavailable_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemUnavailableVideosBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a MaterialTextView, or this cast throws ClassCastException.
    return new RvItemUnavailableVideosBinding((MaterialTextView) rootView);
  }
}
