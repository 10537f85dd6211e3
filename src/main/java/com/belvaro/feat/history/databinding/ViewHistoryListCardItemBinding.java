/*
 * Holds direct references to the two text views of one history list card, so callers read them as
 * fields instead of looking them up by id each time. An instance comes from inflate, which builds
 * the view tree and then hands it to bind, or from bind on a tree the caller already has. bind
 * finds both children before the private constructor runs, so both public fields are non-null once
 * an instance exists.
 */
package com.belvaro.feat.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.history.R;

public final class ViewHistoryListCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView exerciseName;

  @NonNull
  public final MaterialTextView exerciseSets;

  private ViewHistoryListCardItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView exerciseName, @NonNull MaterialTextView exerciseSets) {
    this.rootView = rootView;
    this.exerciseName = exerciseName;
    this.exerciseSets = exerciseSets;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryListCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryListCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // done by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_history_list_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryListCardItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.exerciseName;
      MaterialTextView exerciseName = ViewBindings.findChildViewById(rootView, id);
      if (exerciseName == null) {
        break missingId;
      }

      id = R.id.exerciseSets;
      MaterialTextView exerciseSets = ViewBindings.findChildViewById(rootView, id);
      if (exerciseSets == null) {
        break missingId;
      }

      return new ViewHistoryListCardItemBinding((LinearLayoutCompat) rootView, exerciseName,
          exerciseSets);
    }
    // Example: if exerciseName is found but exerciseSets is not, id still holds R.id.exerciseSets,
    // so the message ends with that view's full resource name, ending in id/exerciseSets.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
