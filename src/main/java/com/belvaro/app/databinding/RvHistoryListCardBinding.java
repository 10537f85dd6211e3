/*
 * Wraps the history list card layout, whose root view is a HistoryListCardView, and has no child
 * fields. Both inflate overloads inflate that layout and pass its root to bind. bind rejects null,
 * casts the view, and builds the only kind of instance this class creates.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;
import com.belvaro.app.compose.screen.history.subfragment.list.ui.HistoryListCardView;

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
    // Inflates with no parent, so no parent layout params apply and the card is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvHistoryListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here; addView below does that only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.rv_history_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvHistoryListCardBinding bind(@NonNull View rootView) {
    // Fails early with a message naming the argument, so a null root is reported here rather than
    // by later code.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the layout root to be a HistoryListCardView and throws ClassCastException
    // otherwise.
    return new RvHistoryListCardBinding((HistoryListCardView) rootView);
  }
}
