/*
 * Gives typed access to the three required views of the activity_plates layout: an extended
 * floating action button, a toolbar and a RecyclerView. inflate builds the tree, attaches it only
 * when asked, and then calls bind. bind looks up the three ids under the root in field order and
 * throws at the first absent one, so a returned binding never holds a null view.
 */
package com.belvaro.lib.ui.databinding;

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
import com.belvaro.lib.ui.R;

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
    // Inflates with attachToRoot set to false. The root is added to parent afterwards only when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_plates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast comes after the three lookups, so a missing view
   * is reported before a wrong root type.
   */
  @NonNull
  public static ActivityPlatesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. For example, if both addPlateFab and platesRecyclerView are
      // absent, only addPlateFab's id appears in the error message.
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

      return new ActivityPlatesBinding((ConstraintLayout) rootView, addPlateFab, editPlatesToolbar,
          platesRecyclerView);
    }
    // Turns the id of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
