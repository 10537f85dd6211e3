/*
 * Binds the fragment_history view tree, exposing its ConstraintLayout root and ten required child
 * views of several widget types. Both inflate overloads inflate the layout and hand it to bind,
 * and bind can also be used on a tree inflated elsewhere. Bind walks the ten ids in a fixed order
 * and stops at the first one not found. It then throws a NullPointerException naming that view, so
 * a returned binding holds only non-null views.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton goProButton;

  @NonNull
  public final LinearLayoutCompat noWorkoutsText;

  @NonNull
  public final RelativeLayout ongoingWorkoutBar;

  @NonNull
  public final MaterialTextView ongoingWorkoutSubtitle;

  @NonNull
  public final MaterialTextView ongoingWorkoutTitle;

  @NonNull
  public final ExtendedFloatingActionButton startWorkoutFab;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that the only way to get an instance is bind, after all ten lookups have succeeded.
   */
  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton goProButton,
      @NonNull LinearLayoutCompat noWorkoutsText, @NonNull RelativeLayout ongoingWorkoutBar,
      @NonNull MaterialTextView ongoingWorkoutSubtitle, @NonNull MaterialTextView ongoingWorkoutTitle,
      @NonNull ExtendedFloatingActionButton startWorkoutFab, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.goProButton = goProButton;
    this.noWorkoutsText = noWorkoutsText;
    this.ongoingWorkoutBar = ongoingWorkoutBar;
    this.ongoingWorkoutSubtitle = ongoingWorkoutSubtitle;
    this.ongoingWorkoutTitle = ongoingWorkoutTitle;
    this.startWorkoutFab = startWorkoutFab;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which leaves the root unattached and without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate. The view is inflated unattached, with the parent
    // used only for layout parameters, and added afterwards, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Shared with direct bind callers, so inflated trees and existing trees go through the same
    // null checks.
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in alphabetical order of the field names, and each break leaves id at the view
    // just tried. For example, if toolbar and viewPager are both absent, the message names
    // toolbar, because viewPager is never looked up.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.goProButton;
      AppCompatButton goProButton = ViewBindings.findChildViewById(rootView, id);
      if (goProButton == null) {
        break missingId;
      }

      id = R.id.noWorkoutsText;
      LinearLayoutCompat noWorkoutsText = ViewBindings.findChildViewById(rootView, id);
      if (noWorkoutsText == null) {
        break missingId;
      }

      id = R.id.ongoingWorkoutBar;
      RelativeLayout ongoingWorkoutBar = ViewBindings.findChildViewById(rootView, id);
      if (ongoingWorkoutBar == null) {
        break missingId;
      }

      id = R.id.ongoingWorkoutSubtitle;
      MaterialTextView ongoingWorkoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ongoingWorkoutSubtitle == null) {
        break missingId;
      }

      id = R.id.ongoingWorkoutTitle;
      MaterialTextView ongoingWorkoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (ongoingWorkoutTitle == null) {
        break missingId;
      }

      id = R.id.startWorkoutFab;
      ExtendedFloatingActionButton startWorkoutFab = ViewBindings.findChildViewById(rootView, id);
      if (startWorkoutFab == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after each of the ten finds returned a view, so every constructor argument is
      // non-null.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, appBarLayout, goProButton,
          noWorkoutsText, ongoingWorkoutBar, ongoingWorkoutSubtitle, ongoingWorkoutTitle,
          startWorkoutFab, tabLayout, toolbar, viewPager);
    }
    // getResourceName turns the numeric id into a package:type/name string such as
    // "com.belvaro.app:id/tabLayout" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
