/*
 * Click listener that forwards each click, through the overridden a(View) of its base class, to
 * goPreviousMonth on the fragment it was built with, for month-back navigation.
 */
package com.belvaro.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CalendarFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final CalendarFragment fragment;

    CalendarFragment$$ViewInjector$2(CalendarFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        this.fragment.goPreviousMonth();
    }
}
