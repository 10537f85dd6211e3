/*
 * Wires the home fragment's new-workout button to newWorkoutClicked through a debouncing listener,
 * and keeps the button so unbind can detach that listener.
 */
package com.belvaro.app.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public final class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View newWorkoutButton;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.newWorkoutButton, "method 'newWorkoutClicked'");
    newWorkoutButton = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending,
    // so a double tap calls newWorkoutClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newWorkoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    newWorkoutButton.setOnClickListener(null);
    newWorkoutButton = null;
  }
}
