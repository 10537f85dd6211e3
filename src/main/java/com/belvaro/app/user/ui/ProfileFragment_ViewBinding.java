/*
 * Attaches click handlers to the sign-in/out button and the pro-features button of a
 * ProfileFragment, and forwards each click to a method on the fragment. The two button views are
 * kept in fields only so that unbind can remove their listeners. unbind must run once; a second
 * call throws.
 */
package com.belvaro.app.user.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public final class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View signInOutButton;

  private View proFeaturesButton;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.signInOutButton, "method 'onSignInOutClicked$belvaRo_productionProdDBRelease'");
    signInOutButton = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls the
    // fragment handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInOutClicked$belvaRo_productionProdDBRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.proFeaturesButton, "method 'onProFeatureTourClicked$belvaRo_productionProdDBRelease'");
    proFeaturesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProFeatureTourClicked$belvaRo_productionProdDBRelease();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener holds the fragment captured by the constructor, so clearing the listeners
    // releases the fragment from these views.
    signInOutButton.setOnClickListener(null);
    signInOutButton = null;
    proFeaturesButton.setOnClickListener(null);
    proFeaturesButton = null;
  }
}
