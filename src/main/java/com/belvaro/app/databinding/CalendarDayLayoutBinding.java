/*
 * Binds the calendar_day_layout, whose root is itself the one bound text view, so rootView and
 * calendarDayTextView refer to the same MaterialTextView. Both inflate variants create the view
 * without attaching it during inflation and then pass it to bind.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class CalendarDayLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView calendarDayTextView;

  private CalendarDayLayoutBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView calendarDayTextView) {
    this.rootView = rootView;
    this.calendarDayTextView = calendarDayTextView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here (third argument false); parent, when given, only supplies
    // layout parameters. Attaching is done by addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the bound view; the cast throws
    // ClassCastException if rootView is not a MaterialTextView.
    MaterialTextView calendarDayTextView = (MaterialTextView) rootView;

    return new CalendarDayLayoutBinding((MaterialTextView) rootView, calendarDayTextView);
  }
}
