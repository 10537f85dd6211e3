/*
 * Binds the fragment_edit_plates layout, whose ConstraintLayout root holds an
 * ExtendedFloatingActionButton, a MaterialToolbar and a RecyclerView. inflate creates the layout
 * and hands it to bind, which finds the three children by id and throws NullPointerException
 * naming the first one absent.
 */
package com.belvaro.feat.edit_exercise.databinding;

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
import com.belvaro.feat.edit_exercise.R;

public final class FragmentEditPlatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addPlateFab;

  @NonNull
  public final MaterialToolbar editPlatesToolbar;

  @NonNull
  public final RecyclerView platesRecyclerView;

  private FragmentEditPlatesBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentEditPlatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPlatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root for bind; the parent, if given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_edit_plates, parent, false);
    // addView is called on parent directly, so attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPlatesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // The checks run in the order fab, toolbar, list; the first null breaks out and skips
    // construction.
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

      // Built only when all three were found; rootView must be a ConstraintLayout or the cast
      // throws.
      return new FragmentEditPlatesBinding((ConstraintLayout) rootView, addPlateFab,
          editPlatesToolbar, platesRecyclerView);
    }
    // For example, if the toolbar is found but the list is not, id holds R.id.platesRecyclerView
    // and the message ends in id/platesRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
