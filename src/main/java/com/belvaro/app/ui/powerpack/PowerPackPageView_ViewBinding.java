/*
 * Fills the content container, title and message fields of a PowerPackPageView from a source view,
 * and clears all three on unbind. The target reference is nulled on the first unbind, so a second
 * call throws.
 */
package com.belvaro.app.ui.powerpack;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class PowerPackPageView_ViewBinding implements Unbinder {
  private PowerPackPageView target;

  public PowerPackPageView_ViewBinding(PowerPackPageView target, View source) {
    this.target = target;

    target.titleTextView = Utils.a(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.contentContainer = Utils.a(source, R.id.contentContainer, "field 'contentContainer'", FrameLayout.class);
    target.messageTextView = Utils.a(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PowerPackPageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setPowerPackPage would hit null text views, so unbind only once the page is no
    // longer being filled.
    target.titleTextView = null;
    target.contentContainer = null;
    target.messageTextView = null;
  }
}
