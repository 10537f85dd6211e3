/*
 * Binds the back button of a BasePremiumFragment. The constructor looks up the required view in
 * source and routes its clicks to the fragment, and unbind removes that listener and drops both
 * references. Subclass bindings call this constructor first and this unbind last.
 */
package com.belvaro.app.ui.powerpack;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class BasePremiumFragment_ViewBinding implements Unbinder {
  private BasePremiumFragment fragment;

  private View backButtonView;

  public BasePremiumFragment_ViewBinding(final BasePremiumFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClicked$belvaRo_productionProdDBRelease'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onBackButtonClicked$belvaRo_productionProdDBRelease();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, so each binding can be unbound only once.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    fragment = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
