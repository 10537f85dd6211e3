/*
 * Assigns FAQFragment's four view fields from an inflated layout and clears them again on unbind.
 */
package com.belvaro.app.ui.help;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class FAQFragment_ViewBinding implements Unbinder {
  private FAQFragment target;

  /**
   * Each view is looked up by id and a missing view throws, so the layout must contain all four;
   * the typed lookups also check the view's class.
   */
  public FAQFragment_ViewBinding(FAQFragment target, View source) {
    this.target = target;

    target.faqScrollView = Utils.findRequiredViewAsType(source, R.id.faqScrollView, "field 'faqScrollView'", ScrollView.class);
    target.faqContainer = Utils.findRequiredViewAsType(source, R.id.faqContainer, "field 'faqContainer'", LinearLayout.class);
    target.reloadButton = Utils.findRequiredViewAsType(source, R.id.reloadFAQButton, "field 'reloadButton'", Button.class);
    target.contactView = Utils.findRequiredView(source, R.id.faqContactLink, "field 'contactView'");
  }

  @Override
  public void unbind() {
    FAQFragment target = this.target;
    // A second unbind fails fast rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqScrollView = null;
    target.faqContainer = null;
    target.reloadButton = null;
    target.contactView = null;
  }
}
