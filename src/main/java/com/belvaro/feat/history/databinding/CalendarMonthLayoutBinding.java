/*
 * Binds calendar_month_layout, whose root is a MaterialTextView, so bind only checks for null and
 * casts, and calendarMonthTextView is the root view itself. The one-argument inflate forwards a
 * null parent and no attaching to the three-argument form, which inflates and then calls bind.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMonthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root instead of parent, while parent,
    // if given, still supplies the layout params.
    View root = inflater.inflate(R.layout.calendar_month_layout, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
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

    // A root that is not a MaterialTextView throws ClassCastException here instead of producing a
    // binding.
    MaterialTextView calendarMonthTextView = (MaterialTextView) rootView;

    return new CalendarMonthLayoutBinding((MaterialTextView) rootView, calendarMonthTextView);
  }
}
