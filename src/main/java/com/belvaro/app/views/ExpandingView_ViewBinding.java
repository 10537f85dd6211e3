/*
 * Finds the title, description and divider views in source and assigns them to the ExpandingView's
 * fields; unbind sets them to null and forgets the target, and calling it twice throws
 * IllegalStateException.
 */
package com.belvaro.app.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class ExpandingView_ViewBinding implements Unbinder {
  private ExpandingView target;

  public ExpandingView_ViewBinding(ExpandingView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'description'", TextView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    ExpandingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.dividerView = null;
  }
}
