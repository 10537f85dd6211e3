/*
 * Binds the plates screen layout. inflate builds the view tree from R.layout.activity_plates and
 * can add it to a parent. It then hands the tree to bind, which finds the add button, toolbar and
 * list by ID and keeps them in final fields. Each view is looked up once, and getRoot returns the
 * top view for the caller to show.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.belvaro.app.R;

public final class ActivityPlatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addPlateFab;

  @NonNull
  public final MaterialToolbar editPlatesToolbar;

  @NonNull
  public final RecyclerView platesRecyclerView;

  private ActivityPlatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton addPlateFab,
      @NonNull MaterialToolbar editPlatesToolbar, @NonNull RecyclerView platesRecyclerView) {
    this.rootView = rootView;
    this.addPlateFab = addPlateFab;
    this.editPlatesToolbar = editPlatesToolbar;
    this.platesRecyclerView = platesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only supplies layout params. It is added
    // below only when attachToParent is true, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_plates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlatesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id at the first view not
    // found. For example, if the toolbar is absent, id is R.id.editPlatesToolbar and the message
    // ends in id/editPlatesToolbar.
    missingId: {
      id = R.id.addPlateFab;
      ExtendedFloatingActionButton addPlateFab = ViewBindings.findChildViewById(rootView, id);
      if (addPlateFab == null) {
        break missingId;
      }

      id = R.id.editPlatesToolbar;
      MaterialToolbar editPlatesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editPlatesToolbar == null) {
        break missingId;
      }

      id = R.id.platesRecyclerView;
      RecyclerView platesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (platesRecyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityPlatesBinding((ConstraintLayout) rootView, addPlateFab, editPlatesToolbar,
          platesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
