/*
 * Binds the view_history_list_card_item layout, a LinearLayoutCompat root holding two text views
 * for an exercise name and its sets. inflate creates the root detached, optionally adds it to
 * parent, and bind finds both text views by id before building the binding.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewHistoryListCardItemBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayoutCompat, so it accepts only views of that type.
   */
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
    View root = inflater.inflate(R.layout.view_history_list_card_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryListCardItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If exerciseName is missing, the block exits at once with id still R.id.exerciseName, so
    // exerciseSets is never searched for.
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
    // Reports only the first missing id; a layout lacking both views names exerciseName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
