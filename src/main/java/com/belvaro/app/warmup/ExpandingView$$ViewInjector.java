/*
 * Binds ExpandingView's title, description and dividerView fields to child views looked up by id
 * through the ButterKnife finder, and reset sets the same three fields back to null.
 */
package com.belvaro.app.warmup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ExpandingView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExpandingView target, Object source) {
    View view;
    // findRequiredView fails when no view with this id exists; the quoted text names the field for
    // that failure's message.
    view = finder.findRequiredView(source, 2131623958, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, 2131624073, "field 'description'");
    target.description = (TextView) view;
    view = finder.findRequiredView(source, 2131624072, "field 'dividerView'");
    target.dividerView = view;
  }

  public static void reset(ExpandingView target) {
    target.title = null;
    target.description = null;
    target.dividerView = null;
  }
}
