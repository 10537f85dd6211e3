/*
 * Finds the title and description TextViews in source and assigns them to the FAQ row holder;
 * unbind sets them to null and forgets the holder, throwing IllegalStateException if called twice.
 */
package com.belvaro.app.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class FaqView$FaqViewHolder_ViewBinding implements Unbinder {
  private FaqView.FaqViewHolder target;

  public FaqView$FaqViewHolder_ViewBinding(FaqView.FaqViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqView.FaqViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
  }
}
