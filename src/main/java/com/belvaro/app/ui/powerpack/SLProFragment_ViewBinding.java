/*
 * Binds an SLProFragment. After the superclass constructor wires the back button, this class wires
 * the call-to-action button and the questions footnote to the fragment's handlers. unbind releases
 * these two views and then delegates to the superclass for the back button, reversing the
 * construction order.
 */
package com.belvaro.app.ui.powerpack;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public final class SLProFragment_ViewBinding extends BasePremiumFragment_ViewBinding {
  /**
   * Separate from the superclass field of the same name. This one guards only this class's unbind.
   */
  private SLProFragment fragment;

  private View ctaButtonView;

  private View questionsContactView;

  public SLProFragment_ViewBinding(final SLProFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.ctaButton, "method 'onCtaButtonClicked$belvaRo_productionProdDBRelease'");
    ctaButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onCtaButtonClicked$belvaRo_productionProdDBRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.questionsContactFootnote, "method 'onQuestionsSupportClicked'");
    questionsContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onQuestionsSupportClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    fragment = null;

    ctaButtonView.setOnClickListener(null);
    ctaButtonView = null;
    questionsContactView.setOnClickListener(null);
    questionsContactView = null;

    // Delegating last means a second unbind throws at this class's check before it reaches the
    // superclass.
    super.unbind();
  }
}
