/*
 * Wraps rv_history_list_card, whose root is a HistoryListCardView, and exposes nothing but that
 * root. bind does no child lookups; it only rejects null and casts.
 */
package com.belvaro.feat.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.feat.history.R;
import com.belvaro.feat.history.subfragment.list.ui.HistoryListCardView;

public final class RvHistoryListCardBinding implements ViewBinding {
  @NonNull
  private final HistoryListCardView rootView;

  private RvHistoryListCardBinding(@NonNull HistoryListCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HistoryListCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvHistoryListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvHistoryListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The return value is the card itself, not parent, because attachToRoot is false; parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.rv_history_list_card, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvHistoryListCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a HistoryListCardView fails this cast with ClassCastException.
    return new RvHistoryListCardBinding((HistoryListCardView) rootView);
  }
}
