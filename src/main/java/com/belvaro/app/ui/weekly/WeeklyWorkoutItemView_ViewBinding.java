/*
 * Connects a WeeklyWorkoutItemView to the three TextViews in its layout, and later detaches them.
 * The constructor writes each required child into the target's fields. unbind clears those same
 * fields and may run only once: a second call finds the stored target already null and throws.
 */
package com.belvaro.app.ui.weekly;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class WeeklyWorkoutItemView_ViewBinding implements Unbinder {
  private WeeklyWorkoutItemView target;

  public WeeklyWorkoutItemView_ViewBinding(WeeklyWorkoutItemView target, View view) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not a TextView, so the layout
    // must keep all three ids.
    target.title = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'title'", TextView.class);
    target.firstLine = Utils.findRequiredViewAsType(view, R.id.firstLineTextView, "field 'firstLine'", TextView.class);
    target.secondLine = Utils.findRequiredViewAsType(view, R.id.secondLineTextView, "field 'secondLine'", TextView.class);
  }

  @Override
  public void unbind() {
    WeeklyWorkoutItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.firstLine = null;
    target.secondLine = null;
  }
}
