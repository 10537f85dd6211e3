/*
 * Binds CalendarItem's text and note fields to required child views found through ButterKnife's
 * Finder; reset nulls both again.
 */
package com.belvaro.app.views;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class CalendarItem$$ViewInjector {
  public static void inject(Finder finder, CalendarItem target, Object source) {
    target.text = (TextView) finder.findRequiredView(source, 2131624042, "field 'text'");
    target.note = finder.findRequiredView(source, 2131624043, "field 'note'");
  }

  public static void reset(CalendarItem target) {
    target.text = null;
    target.note = null;
  }
}
