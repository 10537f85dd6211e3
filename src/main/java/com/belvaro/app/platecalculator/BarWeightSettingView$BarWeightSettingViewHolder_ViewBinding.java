/*
 * Wires one bar-weight row's views to its holder. The constructor looks up the weight and name
 * text views, stores them in the holder's fields, and attaches debounced click listeners that call
 * back into the holder. The weight text view is required, while the edit layout is optional, so
 * rows without it still bind. Unbind reverses all of this and may run only once.
 */
package com.belvaro.app.platecalculator;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvaro.app.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BarWeightSettingView$BarWeightSettingViewHolder_ViewBinding implements Unbinder {
  private BarWeightSettingView.BarWeightSettingViewHolder target;

  private View barbellWeightView;

  private View weightEditLayoutView;

  public BarWeightSettingView$BarWeightSettingViewHolder_ViewBinding(BarWeightSettingView.BarWeightSettingViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the view is missing, and the description string names the field
    // in that failure.
    view = Utils.findRequiredView(source, R.id.weightTextView, "field 'barbellWeight'");
    target.barbellWeight = Utils.castView(view, R.id.weightTextView, "field 'barbellWeight'", TextView.class);
    // Kept here so unbind can still detach the click listener after the holder's field is nulled.
    barbellWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeightTextNumberClicked();
      }
    });
    target.exerciseName = Utils.findRequiredViewAsType(source, R.id.exerciseNameTextView, "field 'exerciseName'", TextView.class);
    // Plain findViewById, so a layout without this view binds anyway and simply gets no listener
    // for it.
    view = source.findViewById(R.id.weightEditLayout);
    if (view != null) {
      weightEditLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onWeightTextViewClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    BarWeightSettingView.BarWeightSettingViewHolder target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barbellWeight = null;
    target.exerciseName = null;

    barbellWeightView.setOnClickListener(null);
    barbellWeightView = null;

    // The null check matches the optional lookup in the constructor.
    if (weightEditLayoutView != null) {
      weightEditLayoutView.setOnClickListener(null);
      weightEditLayoutView = null;
    }
  }
}
