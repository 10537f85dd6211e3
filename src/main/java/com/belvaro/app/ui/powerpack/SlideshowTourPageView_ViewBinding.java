/*
 * Extends the base page binding with the try-it-now button. The superclass fills the image and
 * text fields first, then this class fills the button. unbind clears the button before handing
 * over to the superclass, which clears the rest.
 */
package com.belvaro.app.ui.powerpack;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.belvaro.app.R;

public class SlideshowTourPageView_ViewBinding extends SlideshowPageView_ViewBinding {
  private SlideshowTourPageView target;

  public SlideshowTourPageView_ViewBinding(SlideshowTourPageView target, View source) {
    super(target, source);

    this.target = target;

    target.tryItNowButton = Utils.findRequiredViewAsType(source, R.id.tryItNowButton, "field 'tryItNowButton'", Button.class);
  }

  @Override
  public void unbind() {
    SlideshowTourPageView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tryItNowButton = null;

    super.unbind();
  }
}
