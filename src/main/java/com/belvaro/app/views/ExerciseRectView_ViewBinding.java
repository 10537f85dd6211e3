/*
 * Looks up the heading, reps and weight TextViews in source and assigns them to the target's
 * fields; unbind sets those fields to null and forgets the target, throwing IllegalStateException
 * on a second call.
 */
package com.belvaro.app.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class ExerciseRectView_ViewBinding implements Unbinder {
  private ExerciseRectView target;

  public ExerciseRectView_ViewBinding(ExerciseRectView target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.heading, "field 'header'", TextView.class);
    target.reps = Utils.findRequiredViewAsType(source, R.id.reps, "field 'reps'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
  }

  @Override
  public void unbind() {
    ExerciseRectView target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.reps = null;
    target.weight = null;
  }
}
