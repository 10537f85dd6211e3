/*
 * Fills the fragment's list, empty-message and button fields from its inflated view. Button clicks
 * go to calendarActionButtonClicked through a debouncing listener. The constructor throws when a
 * required id is missing or has the wrong type. unbind clears the fields and the button listener,
 * and it throws if called a second time.
 */
package com.belvaro.app.ui.weekly;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class WeeklyHistoryFragment_ViewBinding implements Unbinder {
  private WeeklyHistoryFragment target;

  /**
   * Kept so the listener can still be removed after the target's button field is cleared.
   */
  private View addWorkoutFabView;

  public WeeklyHistoryFragment_ViewBinding(final WeeklyHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noWorkoutsTextView = Utils.findRequiredViewAsType(source, R.id.noWorkoutsTextView, "field 'noWorkoutsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addWorkoutFab, "field 'addWorkoutFab' and method 'calendarActionButtonClicked'");
    target.addWorkoutFab = Utils.castView(view, R.id.addWorkoutFab, "field 'addWorkoutFab'", FloatingActionButton.class);
    addWorkoutFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.calendarActionButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WeeklyHistoryFragment target = this.target;
    // target is nulled first, so a repeated unbind fails fast instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noWorkoutsTextView = null;
    target.addWorkoutFab = null;

    addWorkoutFabView.setOnClickListener(null);
    addWorkoutFabView = null;
  }
}
