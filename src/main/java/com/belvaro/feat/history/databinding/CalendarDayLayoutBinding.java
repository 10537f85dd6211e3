/*
 * Wraps the inflated calendar_day_layout, whose root is itself a MaterialTextView, so the binding
 * has no child lookups and exposes that one view both as the root and as calendarDayTextView. Both
 * inflate overloads end in bind, which can also wrap a view the caller already has.
 */
package com.belvaro.feat.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.history.R;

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
    // Passing parent with attachToRoot false still lets parent supply layout params, yet returns
    // the new view rather than parent, which bind needs as its root.
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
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

    // Root and text view are one object here, so both fields point at the same view; a root of any
    // other type fails this cast with ClassCastException.
    MaterialTextView calendarDayTextView = (MaterialTextView) rootView;

    return new CalendarDayLayoutBinding((MaterialTextView) rootView, calendarDayTextView);
  }
}
