/*
 * Fills CircleView's text view field from source as a TextView and nulls it on unbind. Unbinding
 * twice throws.
 */
package com.belvaro.app.ui.setsreps;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class CircleView_ViewBinding implements Unbinder {
  private CircleView target;

  public CircleView_ViewBinding(CircleView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first marks the binding as spent before the field is cleared.
    this.target = null;

    target.textView = null;
  }
}
