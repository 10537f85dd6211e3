/*
 * Gives typed access to the workout logger screen: toolbar, workout spinner, tab layout, the timer
 * container with its two texts and close button, the edit and note buttons, and the ViewPager2,
 * all under a LinearLayout root. inflate loads the layout and passes its root to bind. bind finds
 * the ten views in a fixed order and returns a binding only when every one exists; otherwise it
 * throws with the first missing id. The binding reads no view state.
 */
package com.belvaro.feat.workout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belvaro.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds R.layout.activity_workout of the Views workout logger: toolbar with the workout picker, exercise tabs, the rest-timer bar and the pager.
 */
public final class ActivityWorkoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Spinner workoutSpinner;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The timer container and the views inside it each get their own field, and every one is found
   * from rootView, so none depends on going through timerLayout.
   */
  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView elapsedTimeText;

  @NonNull
  public final ImageButton timerCloseButton;

  @NonNull
  public final ImageButton buttonEdit;

  @NonNull
  public final ImageButton buttonNote;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityWorkoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Spinner workoutSpinner, @NonNull TabLayout tabLayout, @NonNull LinearLayout timerLayout, @NonNull TextView timerText, @NonNull TextView elapsedTimeText, @NonNull ImageButton timerCloseButton, @NonNull ImageButton buttonEdit, @NonNull ImageButton buttonNote, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.workoutSpinner = workoutSpinner;
    this.tabLayout = tabLayout;
    this.timerLayout = timerLayout;
    this.timerText = timerText;
    this.elapsedTimeText = elapsedTimeText;
    this.timerCloseButton = timerCloseButton;
    this.buttonEdit = buttonEdit;
    this.buttonNote = buttonNote;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false even when a parent is present, so inflate returns the LinearLayout
    // root rather than the parent and bind receives the view it expects. The root is attached by
    // hand afterwards if asked.
    View root = inflater.inflate(R.layout.activity_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id holding the id
    // of the view that was not found.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches the descendants of rootView and returns null if none has the
      // id.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Lookups follow field order; when several views are missing, the earliest in this order is
      // the one reported, e.g. a layout lacking both tabLayout and viewPager fails on tabLayout.
      id = R.id.workoutSpinner;
      Spinner workoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (workoutSpinner == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.timerLayout;
      LinearLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.elapsedTimeText;
      TextView elapsedTimeText = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeText == null) {
        break missingId;
      }

      id = R.id.timerCloseButton;
      ImageButton timerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (timerCloseButton == null) {
        break missingId;
      }

      id = R.id.buttonEdit;
      ImageButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.buttonNote;
      ImageButton buttonNote = ViewBindings.findChildViewById(rootView, id);
      if (buttonNote == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The cast requires the layout root to be a
      // LinearLayout, otherwise ClassCastException is thrown.
      return new ActivityWorkoutBinding((LinearLayout) rootView, toolbar, workoutSpinner, tabLayout, timerLayout, timerText, elapsedTimeText, timerCloseButton, buttonEdit, buttonNote, viewPager);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message reads
    // like ":id/timerText" rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
