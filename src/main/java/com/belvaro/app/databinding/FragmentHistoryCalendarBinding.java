/*
 * Binds the fragment_history_calendar view tree, whose root is a LinearLayoutCompat, exposing a
 * CalendarView and seven MaterialTextViews numbered day1 to day7. Both inflate overloads inflate
 * the layout and delegate to bind. Bind looks up the eight ids in order and throws a
 * NullPointerException naming the first absent one, so a binding is built only when all eight are
 * present.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.kizitonwose.calendarview.CalendarView;
import com.belvaro.app.R;

public final class FragmentHistoryCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CalendarView calendarView;

  /**
   * The seven day text views are bound one by one, each under its own required id, so a layout
   * lacking any one of them fails bind.
   */
  @NonNull
  public final MaterialTextView day1TextView;

  @NonNull
  public final MaterialTextView day2TextView;

  @NonNull
  public final MaterialTextView day3TextView;

  @NonNull
  public final MaterialTextView day4TextView;

  @NonNull
  public final MaterialTextView day5TextView;

  @NonNull
  public final MaterialTextView day6TextView;

  @NonNull
  public final MaterialTextView day7TextView;

  private FragmentHistoryCalendarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CalendarView calendarView, @NonNull MaterialTextView day1TextView,
      @NonNull MaterialTextView day2TextView, @NonNull MaterialTextView day3TextView,
      @NonNull MaterialTextView day4TextView, @NonNull MaterialTextView day5TextView,
      @NonNull MaterialTextView day6TextView, @NonNull MaterialTextView day7TextView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.day1TextView = day1TextView;
    this.day2TextView = day2TextView;
    this.day3TextView = day3TextView;
    this.day4TextView = day4TextView;
    this.day5TextView = day5TextView;
    this.day6TextView = day6TextView;
    this.day7TextView = day7TextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here. Adding the view to it happens next and needs
    // a non-null parent when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_history_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run calendarView first, then day1 to day7 in number order. If day4TextView and
    // day6TextView are both missing, id holds day4TextView at the break, and that is the name
    // reported.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.day1TextView;
      MaterialTextView day1TextView = ViewBindings.findChildViewById(rootView, id);
      if (day1TextView == null) {
        break missingId;
      }

      id = R.id.day2TextView;
      MaterialTextView day2TextView = ViewBindings.findChildViewById(rootView, id);
      if (day2TextView == null) {
        break missingId;
      }

      id = R.id.day3TextView;
      MaterialTextView day3TextView = ViewBindings.findChildViewById(rootView, id);
      if (day3TextView == null) {
        break missingId;
      }

      id = R.id.day4TextView;
      MaterialTextView day4TextView = ViewBindings.findChildViewById(rootView, id);
      if (day4TextView == null) {
        break missingId;
      }

      id = R.id.day5TextView;
      MaterialTextView day5TextView = ViewBindings.findChildViewById(rootView, id);
      if (day5TextView == null) {
        break missingId;
      }

      id = R.id.day6TextView;
      MaterialTextView day6TextView = ViewBindings.findChildViewById(rootView, id);
      if (day6TextView == null) {
        break missingId;
      }

      id = R.id.day7TextView;
      MaterialTextView day7TextView = ViewBindings.findChildViewById(rootView, id);
      if (day7TextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so no field of the result is null.
      return new FragmentHistoryCalendarBinding((LinearLayoutCompat) rootView, calendarView,
          day1TextView, day2TextView, day3TextView, day4TextView, day5TextView, day6TextView,
          day7TextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
