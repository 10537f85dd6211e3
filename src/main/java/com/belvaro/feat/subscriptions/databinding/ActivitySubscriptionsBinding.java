/*
 * Holds typed references to the views of the subscriptions screen layout, so callers reach its
 * buttons, text views, containers and toolbar without looking each one up by id. An instance comes
 * from one of the two inflate methods or from bind on an already inflated view, and inflate always
 * ends by calling bind. bind resolves every required child in a fixed order and stops at the first
 * one it cannot find, throwing with that id's resource name. A binding therefore only exists when
 * all ten child references were found.
 */
package com.belvaro.feat.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;
import com.belvaro.feat.subscriptions.view.SubscriptionButton;
import com.belvaro.app.ui.view.button.RegularButton;

public final class ActivitySubscriptionsBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it is given to LinearLayout, so
   * the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SubscriptionButton activateLifetimeButton;

  @NonNull
  public final SubscriptionButton activateMonthlyButton;

  @NonNull
  public final SubscriptionButton activateYearlyButton;

  @NonNull
  public final LinearLayout layoutSubscriptionOffers;

  @NonNull
  public final LinearLayout layoutSubscriptionStatus;

  @NonNull
  public final MaterialTextView manageSubscriptionsButton;

  @NonNull
  public final RegularButton purchasedPowerpackButton;

  @NonNull
  public final RegularButton purchasedSubscriptionButton;

  @NonNull
  public final MaterialTextView redeemingTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ActivitySubscriptionsBinding(@NonNull LinearLayout rootView,
      @NonNull SubscriptionButton activateLifetimeButton,
      @NonNull SubscriptionButton activateMonthlyButton,
      @NonNull SubscriptionButton activateYearlyButton,
      @NonNull LinearLayout layoutSubscriptionOffers,
      @NonNull LinearLayout layoutSubscriptionStatus,
      @NonNull MaterialTextView manageSubscriptionsButton,
      @NonNull RegularButton purchasedPowerpackButton,
      @NonNull RegularButton purchasedSubscriptionButton,
      @NonNull MaterialTextView redeemingTextView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.activateLifetimeButton = activateLifetimeButton;
    this.activateMonthlyButton = activateMonthlyButton;
    this.activateYearlyButton = activateYearlyButton;
    this.layoutSubscriptionOffers = layoutSubscriptionOffers;
    this.layoutSubscriptionStatus = layoutSubscriptionStatus;
    this.manageSubscriptionsButton = manageSubscriptionsButton;
    this.purchasedPowerpackButton = purchasedPowerpackButton;
    this.purchasedSubscriptionButton = purchasedSubscriptionButton;
    this.redeemingTextView = redeemingTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the call returns the layout root itself rather
    // than the parent; the parent still lets layout params be generated, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_subscriptions, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but passing null together with attachToParent true
      // fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, and falls through to the throw; only a full pass returns from inside. Example: if
    // redeemingTextView is absent, the eight lookups before it succeed, id becomes
    // R.id.redeemingTextView, toolbar is never looked up, and the message names redeemingTextView.
    missingId: {
      id = R.id.activateLifetimeButton;
      // findChildViewById searches the descendants of rootView, so each id must be unique enough
      // in the layout to resolve to the intended view.
      SubscriptionButton activateLifetimeButton = ViewBindings.findChildViewById(rootView, id);
      if (activateLifetimeButton == null) {
        break missingId;
      }

      id = R.id.activateMonthlyButton;
      SubscriptionButton activateMonthlyButton = ViewBindings.findChildViewById(rootView, id);
      if (activateMonthlyButton == null) {
        break missingId;
      }

      id = R.id.activateYearlyButton;
      SubscriptionButton activateYearlyButton = ViewBindings.findChildViewById(rootView, id);
      if (activateYearlyButton == null) {
        break missingId;
      }

      id = R.id.layoutSubscriptionOffers;
      LinearLayout layoutSubscriptionOffers = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscriptionOffers == null) {
        break missingId;
      }

      id = R.id.layoutSubscriptionStatus;
      LinearLayout layoutSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.manageSubscriptionsButton;
      MaterialTextView manageSubscriptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionsButton == null) {
        break missingId;
      }

      id = R.id.purchasedPowerpackButton;
      RegularButton purchasedPowerpackButton = ViewBindings.findChildViewById(rootView, id);
      if (purchasedPowerpackButton == null) {
        break missingId;
      }

      id = R.id.purchasedSubscriptionButton;
      RegularButton purchasedSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (purchasedSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.redeemingTextView;
      MaterialTextView redeemingTextView = ViewBindings.findChildViewById(rootView, id);
      if (redeemingTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; any other root type fails with a
      // ClassCastException even when every child was found.
      return new ActivitySubscriptionsBinding((LinearLayout) rootView, activateLifetimeButton,
          activateMonthlyButton, activateYearlyButton, layoutSubscriptionOffers,
          layoutSubscriptionStatus, manageSubscriptionsButton, purchasedPowerpackButton,
          purchasedSubscriptionButton, redeemingTextView, toolbar);
    }
    // Turns the numeric id into its resource name so the message points at the missing view rather
    // than an opaque number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
