/*
 * Binds the calendar_month_layout, whose root is the only bound view, so rootView and
 * calendarMonthTextView hold the same MaterialTextView. Each inflate variant builds the view
 * detached and hands it to bind, optionally adding it to a parent first.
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

public final class CalendarMonthLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView calendarMonthTextView;

  private CalendarMonthLayoutBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView calendarMonthTextView) {
    this.rootView = rootView;
    this.calendarMonthTextView = calendarMonthTextView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMonthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view gets no layout parameters from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMonthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from attaching; addView below does it instead, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_month_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMonthLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly because it is the bound text view; a root of any other type fails
    // here with ClassCastException.
    MaterialTextView calendarMonthTextView = (MaterialTextView) rootView;

    return new CalendarMonthLayoutBinding((MaterialTextView) rootView, calendarMonthTextView);
  }
}
