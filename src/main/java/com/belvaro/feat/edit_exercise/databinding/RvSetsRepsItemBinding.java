/*
 * Wraps the rv_sets_reps_item layout, whose root is itself a SetsRepsItemView with no child
 * references. Both inflate overloads end in bind, which only checks for null and casts the root.
 */
package com.belvaro.feat.edit_exercise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.feat.edit_exercise.R;
import com.belvaro.feat.edit_exercise.fragment.edit_sets_reps.view.SetsRepsItemView;

public final class RvSetsRepsItemBinding implements ViewBinding {
  @NonNull
  private final SetsRepsItemView rootView;

  private RvSetsRepsItemBinding(@NonNull SetsRepsItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SetsRepsItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvSetsRepsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvSetsRepsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout parameters. The
    // addView below does the attaching, and it throws NullPointerException when parent is null and
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rv_sets_reps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvSetsRepsItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    return new RvSetsRepsItemBinding((SetsRepsItemView) rootView);
  }
}
