/*
 * Binding for the contact-permission view that builds on the ExplanationView binding: the
 * superclass constructor wires the shared view first. This constructor then finds the
 * open-settings and more-info views and attaches debounced click listeners that call the target's
 * handlers. unbind clears the target, detaches both listeners and drops the views before
 * delegating to super.unbind, and a second call throws IllegalStateException.
 */
package com.belvaro.app.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public final class ContactPermissionsDontAskAgainView_ViewBinding extends ExplanationView_ViewBinding {
  private ContactPermissionsDontAskAgainView target;

  private View openSettingsButton;

  private View moreInfoButton;

  public ContactPermissionsDontAskAgainView_ViewBinding(final ContactPermissionsDontAskAgainView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the handler that needs this view, and it is used in the error
    // raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.openSettingsButton, "method 'onOpenSettingsButtonClicked'");
    openSettingsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenSettingsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreInfoButton, "method 'onMoreInfoButtonClicked'");
    moreInfoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreInfoButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactPermissionsDontAskAgainView target = this.target;
    // A null target marks a binding that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    openSettingsButton.setOnClickListener(null);
    openSettingsButton = null;
    moreInfoButton.setOnClickListener(null);
    moreInfoButton = null;

    super.unbind();
  }
}
