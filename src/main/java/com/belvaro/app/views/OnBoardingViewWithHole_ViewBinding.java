/*
 * Connects an OnBoardingViewWithHole to its inflated views. It looks up the required hole view and
 * got-it button, sends button clicks to onGotItButtonClicked, and on unbind drops those references
 * and the click listener.
 */
package com.belvaro.app.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class OnBoardingViewWithHole_ViewBinding implements Unbinder {
  private OnBoardingViewWithHole target;

  private View gotItButton;

  public OnBoardingViewWithHole_ViewBinding(final OnBoardingViewWithHole target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent, so a layout missing either id fails
    // while the view is being built.
    target.viewWithHole = Utils.findRequiredViewAsType(source, R.id.viewWithHole, "field 'viewWithHole'", ViewWithHole.class);
    view = Utils.findRequiredView(source, R.id.gotItButton, "method 'onGotItButtonClicked'");
    gotItButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGotItButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnBoardingViewWithHole target = this.target;
    // Unbinding twice is an error; a null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewWithHole = null;

    gotItButton.setOnClickListener(null);
    gotItButton = null;
  }
}
