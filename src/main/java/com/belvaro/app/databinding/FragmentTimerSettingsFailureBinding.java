/*
 * Inflates or wraps the fragment_timer_settings_failure layout and exposes its ConstraintLayout
 * root, an ExtendedFloatingActionButton, a RecyclerView and a MaterialToolbar. bind looks the
 * three children up in order and builds the binding only when all are present. If one is absent,
 * it throws with that child's resource name. The inflate overloads differ only in how the root
 * relates to a parent before bind runs.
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

public final class FragmentTimerSettingsFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addTimerFab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentTimerSettingsFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton addTimerFab, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addTimerFab = addTimerFab;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerSettingsFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerSettingsFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and attachToParent true needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_timer_settings_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerSettingsFailureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order fixes which id is reported: with both recyclerView and toolbar missing, the block
    // exits at recyclerView, so the message names it.
    missingId: {
      id = R.id.addTimerFab;
      ExtendedFloatingActionButton addTimerFab = ViewBindings.findChildViewById(rootView, id);
      if (addTimerFab == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Construction happens only after all three lookups succeed, and the root must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new FragmentTimerSettingsFailureBinding((ConstraintLayout) rootView, addTimerFab,
          recyclerView, toolbar);
    }
    // Reports the first missing child by resource name, in the form package:id/entry, rather than
    // by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
