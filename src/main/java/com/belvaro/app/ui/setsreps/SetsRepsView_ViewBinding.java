/*
 * Wires a SetsRepsView's fields to the views found under a source view and sends unlock-button
 * taps to its unlockButtonClicked method. unbind undoes all of it. The constructor fails fast if a
 * required id is missing or has the wrong type. unbind may run only once, since a second call
 * throws.
 */
package com.belvaro.app.ui.setsreps;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class SetsRepsView_ViewBinding implements Unbinder {
  private SetsRepsView target;

  /**
   * Kept apart from target.unlockButton so unbind can still detach the listener after the target's
   * fields are nulled.
   */
  private View unlockButtonView;

  public SetsRepsView_ViewBinding(final SetsRepsView target, View source) {
    this.target = target;

    View view;
    target.recommendationTextView = Utils.findRequiredViewAsType(source, R.id.recommendationTextView, "field 'recommendationTextView'", TextView.class);
    target.switchedOnWeightTextView = Utils.findRequiredViewAsType(source, R.id.switchedOnWeightTextView, "field 'switchedOnWeightTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unlockButton, "field 'unlockButton' and method 'unlockButtonClicked'");
    target.unlockButton = Utils.castView(view, R.id.unlockButton, "field 'unlockButton'", Button.class);
    unlockButtonView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, so one burst of
    // taps does not run unlockButtonClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unlockButtonClicked();
      }
    });
    target.workoutTypesView = Utils.findRequiredViewAsType(source, R.id.workoutTypesView, "field 'workoutTypesView'", WorkoutTypesView.class);
  }

  @Override
  public void unbind() {
    SetsRepsView target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendationTextView = null;
    target.switchedOnWeightTextView = null;
    target.descriptionTextView = null;
    target.unlockButton = null;
    target.workoutTypesView = null;

    // Removing the listener drops the button's hold on the anonymous listener, which captures the
    // target.
    unlockButtonView.setOnClickListener(null);
    unlockButtonView = null;
  }
}
