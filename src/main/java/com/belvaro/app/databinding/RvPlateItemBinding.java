/*
 * Wraps the plate item row layout, whose root is a PlateItemView, and has no child fields. inflate
 * creates the row and bind wraps it after checking for null and casting, so getRoot returns the
 * view with its own type.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;
import com.belvaro.app.ui.plates.view.PlateItemView;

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
    // No parent is given, so the row comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvPlateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; with attachToParent set to true, addView below does that
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_plate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvPlateItemBinding bind(@NonNull View rootView) {
    // Rejects a null root at runtime with a message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting a root that is not a PlateItemView throws ClassCastException.
    return new RvPlateItemBinding((PlateItemView) rootView);
  }
}
