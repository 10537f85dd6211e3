/*
 * Binds an SLProForPPFragment. The superclass constructor first wires the back button, then this
 * class wires five more required views to the fragment's handlers. unbind clears this class's five
 * views and then calls the superclass unbind, so the back button is released last. Each class
 * keeps its own fragment field, so each level checks its own already-cleared state.
 */
package com.belvaro.app.ui.powerpack;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public final class SLProForPPFragment_ViewBinding extends BasePremiumFragment_ViewBinding {
  /**
   * Shadows the superclass field of the same name. Both refer to the same fragment until their own
   * unbind clears them.
   */
  private SLProForPPFragment fragment;

  private View ctaButtonView;

  private View restorePurchaseButtonView;

  private View privacyPolicyButtonView;

  private View termsOfServiceButtonView;

  private View questionsContactView;

  public SLProForPPFragment_ViewBinding(final SLProForPPFragment fragment, View source) {
    // Java requires this call first, so the back button is bound before any view below.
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
    view = Utils.findRequiredView(source, R.id.restorePurchaseButton, "method 'onRestoreClicked'");
    restorePurchaseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onRestoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicyButton, "method 'onPrivacyPolicyClicked'");
    privacyPolicyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onPrivacyPolicyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.termsOfServiceButton, "method 'onTermsOfServiceClicked'");
    termsOfServiceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onTermsOfServiceClicked();
      }
    });
    // The footnote is required like the others, and it forwards to onQuestionsSupportClicked.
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
    restorePurchaseButtonView.setOnClickListener(null);
    restorePurchaseButtonView = null;
    privacyPolicyButtonView.setOnClickListener(null);
    privacyPolicyButtonView = null;
    termsOfServiceButtonView.setOnClickListener(null);
    termsOfServiceButtonView = null;
    questionsContactView.setOnClickListener(null);
    questionsContactView = null;

    // Runs after this class's fields are cleared. On a repeat call, this class's own check throws
    // before this line is reached.
    super.unbind();
  }
}
