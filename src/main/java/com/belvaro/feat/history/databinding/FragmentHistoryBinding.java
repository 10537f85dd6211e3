/*
 * Holds typed references to the ten required views of fragment_history below its ConstraintLayout
 * root: the app bar, toolbar, tabs, view pager, startWorkoutFab, goProButton, noWorkoutsText and
 * the ongoing-workout bar with its title and subtitle. inflate creates the layout and hands the
 * result to bind. bind resolves each child by id in a fixed order and either builds the binding
 * with all ten views or throws on the first one it cannot find.
 */
package com.belvaro.feat.history.databinding;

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
import com.belvaro.feat.history.R;

public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the view given to bind, cast to
   * ConstraintLayout.
   */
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

  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton goProButton,
      @NonNull LinearLayoutCompat noWorkoutsText, @NonNull RelativeLayout ongoingWorkoutBar,
      @NonNull MaterialTextView ongoingWorkoutSubtitle,
      @NonNull MaterialTextView ongoingWorkoutTitle,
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root and not parent; parent
    // only lends its layout params.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // attachToParent true with a null parent fails at addView, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept in id for the error message.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent the error names the
      // earliest one, appBarLayout first.
      id = R.id.appBarLayout;
      // findChildViewById searches below rootView for the id and yields null when nothing matches,
      // which sends control to the error path.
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

      // Reached only after all ten lookups found a view; the root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, appBarLayout, goProButton,
          noWorkoutsText, ongoingWorkoutBar, ongoingWorkoutSubtitle, ongoingWorkoutTitle,
          startWorkoutFab, tabLayout, toolbar, viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable; for example, a layout lacking only viewPager passes the nine earlier checks and
    // the thrown message names the viewPager id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
