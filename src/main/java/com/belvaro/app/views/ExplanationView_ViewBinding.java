/*
 * Finds the got-it view in source and attaches a debounced click listener that calls the target's
 * onGotItButtonClicked. unbind removes the listener and drops the view, and it throws
 * IllegalStateException when called a second time.
 */
package com.belvaro.app.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class ExplanationView_ViewBinding implements Unbinder {
  private ExplanationView target;

  private View gotItButton;

  public ExplanationView_ViewBinding(final ExplanationView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gotItButton, "method 'onGotItButtonClicked'");
    gotItButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotItButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExplanationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    gotItButton.setOnClickListener(null);
    gotItButton = null;
  }
}
