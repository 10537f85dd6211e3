/*
 * Binds the Google Fit screen's views. It looks up the switch and wires the privacy policy and FAQ
 * rows to their click methods through debounced listeners. unbind releases all of these.
 */
package com.belvaro.app.preference.cloudsync;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class GoogleFitFragment_ViewBinding implements Unbinder {
  private GoogleFitFragment target;

  private View privacyPolicyView;

  private View workoutsNotSyncingView;

  public GoogleFitFragment_ViewBinding(final GoogleFitFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the layout lacks the view, so every view id here must
    // exist in the bound layout.
    target.googleFitSwitch = Utils.findRequiredViewAsType(source, R.id.googleFitSwitch, "field 'googleFitSwitch'", CompoundButton.class);
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onPrivacyPolicyClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrivacyPolicyClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.workoutsNotSyncing, "method 'onWorkoutsNotSyncingClicked'");
    workoutsNotSyncingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWorkoutsNotSyncingClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GoogleFitFragment target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.googleFitSwitch = null;

    // Click listeners are removed so the views no longer hold the fragment after unbinding.
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    workoutsNotSyncingView.setOnClickListener(null);
    workoutsNotSyncingView = null;
  }
}
