/*
 * Click listener that passes each click reaching a(View) to newWorkoutClicked() on the
 * MainFragment it was built with.
 */
package com.belvaro.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MainFragment$$ViewInjector$2 extends DebouncingOnClickListener {
  final MainFragment target;

  MainFragment$$ViewInjector$2(MainFragment target) {
    this.target = target;
  }

  @Override public void a(View view) {
    target.newWorkoutClicked();
  }
}
