/*
 * Wraps the rv_plate_item layout, whose root is itself a PlateItemView with no child views to look
 * up, so the binding holds only that root.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.lib.ui.R;
import com.belvaro.lib.ui.plates.view.PlateItemView;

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
    // This explicit check throws a NullPointerException with the message rootView. No id lookups
    // are needed in this binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the view's type: a root of another type throws
    // ClassCastException.
    return new RvPlateItemBinding((PlateItemView) rootView);
  }
}
