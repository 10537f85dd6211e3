/*
 * Inflates or wraps the fragment_videos layout and exposes six required children under a
 * ConstraintLayout root: two RecyclerViews, a MaterialCardView, an EditText and two
 * MaterialToolbars. bind performs one id lookup per child in a fixed order and constructs the
 * binding only after every lookup succeeds. If any lookup fails, it throws with the missing
 * child's resource name. The two toolbars are told apart only by their ids, searchExercisesToolbar
 * and toolbar. Both are required, so the layout must contain each one.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.belvaro.app.R;

public final class FragmentVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView availableVideosRecyclerView;

  @NonNull
  public final MaterialCardView goProDisclaimer;

  /**
   * Declared as a plain EditText, so any EditText subclass carrying this id satisfies the lookup.
   */
  @NonNull
  public final EditText searchExercisesEditText;

  @NonNull
  public final MaterialToolbar searchExercisesToolbar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView unavailableVideosRecyclerView;

  private FragmentVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView availableVideosRecyclerView,
      @NonNull MaterialCardView goProDisclaimer, @NonNull EditText searchExercisesEditText,
      @NonNull MaterialToolbar searchExercisesToolbar, @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView unavailableVideosRecyclerView) {
    this.rootView = rootView;
    this.availableVideosRecyclerView = availableVideosRecyclerView;
    this.goProDisclaimer = goProDisclaimer;
    this.searchExercisesEditText = searchExercisesEditText;
    this.searchExercisesToolbar = searchExercisesToolbar;
    this.toolbar = toolbar;
    this.unavailableVideosRecyclerView = unavailableVideosRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; when attachToParent is true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters for the error message: if goProDisclaimer and unavailableVideosRecyclerView
    // are both missing, the block exits at goProDisclaimer and reports that one.
    missingId: {
      id = R.id.availableVideosRecyclerView;
      RecyclerView availableVideosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (availableVideosRecyclerView == null) {
        break missingId;
      }

      id = R.id.goProDisclaimer;
      MaterialCardView goProDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (goProDisclaimer == null) {
        break missingId;
      }

      id = R.id.searchExercisesEditText;
      // The unchecked generic result is cast on assignment, so a view with this id but a class
      // outside EditText throws ClassCastException here rather than yielding null.
      EditText searchExercisesEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchExercisesEditText == null) {
        break missingId;
      }

      id = R.id.searchExercisesToolbar;
      // Looked up separately from toolbar below, so the two toolbar fields refer to distinct views
      // only if the layout gives them distinct ids, which the two constants here do.
      MaterialToolbar searchExercisesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchExercisesToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unavailableVideosRecyclerView;
      RecyclerView unavailableVideosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (unavailableVideosRecyclerView == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed, and requires the root itself to be a
      // ConstraintLayout.
      return new FragmentVideosBinding((ConstraintLayout) rootView, availableVideosRecyclerView,
          goProDisclaimer, searchExercisesEditText, searchExercisesToolbar, toolbar,
          unavailableVideosRecyclerView);
    }
    // Resolves the id of the first failed lookup to its package:id/entry name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
