/*
 * Wraps the rv_plate_item layout, whose root is itself a PlateItemView, with no child views bound
 * by id. inflate builds the layout and hands it to bind, which only checks for null and casts.
 */
package com.belvaro.feat.edit_exercise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.feat.edit_exercise.R;
import com.belvaro.feat.edit_exercise.fragment.edit_plates.view.PlateItemView;

public final class RvPlateItemBinding implements ViewBinding {
  @NonNull
  private final PlateItemView rootView;

  private RvPlateItemBinding(@NonNull PlateItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PlateItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvPlateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvPlateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_plate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvPlateItemBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView when given null, before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view must be a PlateItemView, or this cast throws ClassCastException.
    return new RvPlateItemBinding((PlateItemView) rootView);
  }
}
