/*
 * Fills the three view fields of a SlideshowPageView from source, failing if any id is missing or
 * the view found has the wrong type. unbind nulls those fields again.
 */
package com.belvaro.app.ui.powerpack;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class SlideshowPageView_ViewBinding implements Unbinder {
  private SlideshowPageView target;

  public SlideshowPageView_ViewBinding(SlideshowPageView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Target is read into a local so its fields can still be cleared after this.target is nulled
    // to mark the binding spent. A second call throws.
    SlideshowPageView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
  }
}
