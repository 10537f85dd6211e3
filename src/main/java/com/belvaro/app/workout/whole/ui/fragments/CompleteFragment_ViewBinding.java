/*
 * Finds the fragment's four bound views in the inflated layout and assigns them to its fields,
 * then clears those fields again on unbind.
 */
package com.belvaro.app.workout.whole.ui.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class CompleteFragment_ViewBinding implements Unbinder {
  private CompleteFragment fragment;

  public CompleteFragment_ViewBinding(CompleteFragment fragment, View source) {
    this.fragment = fragment;

    // Each required lookup throws if the id is missing, naming the field in the message.
    // completeCheckmark is only checked for presence because its field is a plain View.
    fragment.exerciseTitle = Utils.findRequiredViewAsType(source, R.id.exercise_title, "field 'exerciseTitle'", TextView.class);
    fragment.leftButton = Utils.findRequiredViewAsType(source, R.id.exercise_button_left, "field 'leftButton'", ImageButton.class);
    fragment.completeButton = Utils.findRequiredViewAsType(source, R.id.exercise_complete_button, "field 'completeButton'", ImageButton.class);
    fragment.completeCheckmark = Utils.findRequiredView(source, R.id.exercise_complete_checkmark, "field 'completeCheckmark'");
  }

  @Override
  public void unbind() {
    CompleteFragment fragment = this.fragment;
    // A second unbind finds the fragment already null and throws, so unbinding works only once.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.exerciseTitle = null;
    fragment.leftButton = null;
    fragment.completeButton = null;
    fragment.completeCheckmark = null;
  }
}
