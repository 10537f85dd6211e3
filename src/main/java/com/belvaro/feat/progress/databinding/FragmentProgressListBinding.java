/*
 * Binds the fragment_progress_list layout, whose thirteen named children are three recycler views,
 * a scroll container, a placeholder, a bar with a title and subtitle, two separator views, a
 * button, an extended floating action button and a toolbar. inflate creates the tree and delegates
 * to bind. bind resolves the children one by one in alphabetical ID order and builds the binding
 * only when every lookup has returned a view. The fields are public and final, so callers read
 * them directly and cannot replace them after construction.
 */
package com.belvaro.feat.progress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class FragmentProgressListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookmarkedExercisesRecyclerView;

  @NonNull
  public final RecyclerView generalStatsRecyclerView;

  @NonNull
  public final AppCompatButton goProButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Typed as LinearLayoutCompat, so the element under noDataPlaceholder must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayoutCompat noDataPlaceholder;

  @NonNull
  public final RelativeLayout ongoingWorkoutBar;

  @NonNull
  public final MaterialTextView ongoingWorkoutSubtitle;

  @NonNull
  public final MaterialTextView ongoingWorkoutTitle;

  @NonNull
  public final RecyclerView otherExercisesRecyclerView;

  /**
   * Typed as plain View, so any view class placed under this ID satisfies the lookup.
   */
  @NonNull
  public final View separatorBookmark;

  @NonNull
  public final View separatorOther;

  @NonNull
  public final ExtendedFloatingActionButton startWorkoutFab;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; bind is the only path that creates an instance, and it passes a found view for every
   * parameter.
   */
  private FragmentProgressListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookmarkedExercisesRecyclerView,
      @NonNull RecyclerView generalStatsRecyclerView, @NonNull AppCompatButton goProButton,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayoutCompat noDataPlaceholder, @NonNull RelativeLayout ongoingWorkoutBar,
      @NonNull MaterialTextView ongoingWorkoutSubtitle, @NonNull MaterialTextView ongoingWorkoutTitle,
      @NonNull RecyclerView otherExercisesRecyclerView, @NonNull View separatorBookmark,
      @NonNull View separatorOther, @NonNull ExtendedFloatingActionButton startWorkoutFab,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bookmarkedExercisesRecyclerView = bookmarkedExercisesRecyclerView;
    this.generalStatsRecyclerView = generalStatsRecyclerView;
    this.goProButton = goProButton;
    this.nestedScrollView = nestedScrollView;
    this.noDataPlaceholder = noDataPlaceholder;
    this.ongoingWorkoutBar = ongoingWorkoutBar;
    this.ongoingWorkoutSubtitle = ongoingWorkoutSubtitle;
    this.ongoingWorkoutTitle = ongoingWorkoutTitle;
    this.otherExercisesRecyclerView = otherExercisesRecyclerView;
    this.separatorBookmark = separatorBookmark;
    this.separatorOther = separatorOther;
    this.startWorkoutFab = startWorkoutFab;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the root gets no layout params from a
    // container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach forced to false means the view is never attached twice; when
    // attachToParent is true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_progress_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each lookup assigns id before searching, so a break leaves id set to the child that failed.
    // If the first eleven are found and startWorkoutFab is missing, the message names
    // startWorkoutFab and toolbar is never looked up.
    missingId: {
      id = R.id.bookmarkedExercisesRecyclerView;
      RecyclerView bookmarkedExercisesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedExercisesRecyclerView == null) {
        break missingId;
      }

      id = R.id.generalStatsRecyclerView;
      RecyclerView generalStatsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (generalStatsRecyclerView == null) {
        break missingId;
      }

      id = R.id.goProButton;
      AppCompatButton goProButton = ViewBindings.findChildViewById(rootView, id);
      if (goProButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noDataPlaceholder;
      LinearLayoutCompat noDataPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noDataPlaceholder == null) {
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

      id = R.id.otherExercisesRecyclerView;
      RecyclerView otherExercisesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (otherExercisesRecyclerView == null) {
        break missingId;
      }

      id = R.id.separatorBookmark;
      // separatorBookmark and separatorOther are fetched as View, so this check tests only
      // presence, not type.
      View separatorBookmark = ViewBindings.findChildViewById(rootView, id);
      if (separatorBookmark == null) {
        break missingId;
      }

      id = R.id.separatorOther;
      View separatorOther = ViewBindings.findChildViewById(rootView, id);
      if (separatorOther == null) {
        break missingId;
      }

      id = R.id.startWorkoutFab;
      ExtendedFloatingActionButton startWorkoutFab = ViewBindings.findChildViewById(rootView, id);
      if (startWorkoutFab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor parameter order; swapping two same-typed ones, such
      // as the recycler views or the separators, would compile but bind the wrong views.
      return new FragmentProgressListBinding((ConstraintLayout) rootView,
          bookmarkedExercisesRecyclerView, generalStatsRecyclerView, goProButton, nestedScrollView,
          noDataPlaceholder, ongoingWorkoutBar, ongoingWorkoutSubtitle, ongoingWorkoutTitle,
          otherExercisesRecyclerView, separatorBookmark, separatorOther, startWorkoutFab, toolbar);
    }
    // Only reached after a break; the thrown NullPointerException carries the resolved resource
    // name of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
