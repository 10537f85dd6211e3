/*
 * Binds fragment_history_calendar: a LinearLayoutCompat root holding a CalendarView from the
 * kizitonwose library and seven MaterialTextView labels, day1TextView to day7TextView. inflate
 * builds the view tree and passes its root to bind. bind looks up all eight children by id in
 * order and fails fast with a NullPointerException naming the first id that is absent.
 */
package com.belvaro.feat.history.databinding;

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
import com.belvaro.feat.history.R;

public final class FragmentHistoryCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The CalendarView is looked up first, so a layout without it reports calendarView even when day
   * labels are missing too.
   */
  @NonNull
  public final CalendarView calendarView;

  /**
   * Each of the seven day labels has its own id and field; bind requires all seven, so removing
   * any one from the layout breaks binding.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value, and parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_history_calendar, parent, false);
    // Attaching calls addView on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryCalendarBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept in id for the error message.
    int id;
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // Day labels are checked from day1 to day7, so the first missing number in that sequence is
      // the one reported.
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

      // All eight children were found; the root must be a LinearLayoutCompat or this cast fails
      // with ClassCastException.
      return new FragmentHistoryCalendarBinding((LinearLayoutCompat) rootView, calendarView,
          day1TextView, day2TextView, day3TextView, day4TextView, day5TextView, day6TextView,
          day7TextView);
    }
    // id still holds the value that failed, and getResourceName turns it into a readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
