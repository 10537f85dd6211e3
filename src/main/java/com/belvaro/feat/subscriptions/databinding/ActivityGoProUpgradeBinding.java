/*
 * Gives typed access to the R.layout.activity_go_pro_upgrade tree, whose ConstraintLayout root
 * holds ten required children: three AppCompatButtons, three subscription buttons, a
 * LinearLayoutCompat, a NestedScrollView, a RelativeLayout and a MaterialToolbar. Both inflate
 * overloads hand the new tree to bind, which resolves the ids in a fixed order and passes the
 * results to the private constructor. The first id not found stops the lookups and raises a
 * NullPointerException naming it. Unlike ActivityGoProBinding, it binds no view pager, indicator,
 * free-trial views, restore-plan button or view-all button.
 */
package com.belvaro.feat.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.belvaro.app.R;
import com.belvaro.app.ui.view.button.promo.SubscriptionTwoLineButton;
import com.belvaro.app.ui.view.button.promo.SubscriptionTwoLineButtonPromo;

/**
 * Implements ViewBinding so the inflated tree is reachable through getRoot. All ten view fields
 * are final and set once when bind succeeds.
 */
public final class ActivityGoProUpgradeBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonPrivacy;

  @NonNull
  public final AppCompatButton buttonRestore;

  @NonNull
  public final SubscriptionTwoLineButton buttonStartLifetime;

  @NonNull
  public final SubscriptionTwoLineButton buttonStartMonthly;

  @NonNull
  public final SubscriptionTwoLineButtonPromo buttonStartYearly;

  @NonNull
  public final AppCompatButton buttonTerms;

  @NonNull
  public final LinearLayoutCompat layoutAllPlans;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that instances come only from bind, after every argument has been found.
   */
  private ActivityGoProUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonPrivacy, @NonNull AppCompatButton buttonRestore,
      @NonNull SubscriptionTwoLineButton buttonStartLifetime,
      @NonNull SubscriptionTwoLineButton buttonStartMonthly,
      @NonNull SubscriptionTwoLineButtonPromo buttonStartYearly,
      @NonNull AppCompatButton buttonTerms, @NonNull LinearLayoutCompat layoutAllPlans,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout relativeLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonRestore = buttonRestore;
    this.buttonStartLifetime = buttonStartLifetime;
    this.buttonStartMonthly = buttonStartMonthly;
    this.buttonStartYearly = buttonStartYearly;
    this.buttonTerms = buttonTerms;
    this.layoutAllPlans = layoutAllPlans;
    this.nestedScrollView = nestedScrollView;
    this.relativeLayout = relativeLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout params are not resolved against a container and the view
   * is left unattached for the caller to place.
   */
  @NonNull
  public static ActivityGoProUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoProUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so it returns the inflated view rather than
    // parent; parent is used only for layout params.
    View root = inflater.inflate(R.layout.activity_go_pro_upgrade, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout containing all ten ids, each bound to a view of the
   * matching class; a view of another class fails with ClassCastException when its local variable
   * is assigned.
   */
  @NonNull
  public static ActivityGoProUpgradeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out of the labeled block with id still set to the id just tried. For
    // example, if the first five views are found but buttonTerms is not, id equals
    // R.id.buttonTerms and the lookups for layoutAllPlans through toolbar never run.
    missingId: {
      id = R.id.buttonPrivacy;
      AppCompatButton buttonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.buttonRestore;
      AppCompatButton buttonRestore = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestore == null) {
        break missingId;
      }

      id = R.id.buttonStartLifetime;
      SubscriptionTwoLineButton buttonStartLifetime = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartLifetime == null) {
        break missingId;
      }

      id = R.id.buttonStartMonthly;
      SubscriptionTwoLineButton buttonStartMonthly = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartMonthly == null) {
        break missingId;
      }

      id = R.id.buttonStartYearly;
      SubscriptionTwoLineButtonPromo buttonStartYearly = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartYearly == null) {
        break missingId;
      }

      id = R.id.buttonTerms;
      AppCompatButton buttonTerms = ViewBindings.findChildViewById(rootView, id);
      if (buttonTerms == null) {
        break missingId;
      }

      id = R.id.layoutAllPlans;
      LinearLayoutCompat layoutAllPlans = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllPlans == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeed. The cast is the final check and fails if the
      // root is not a ConstraintLayout.
      return new ActivityGoProUpgradeBinding((ConstraintLayout) rootView, buttonPrivacy,
          buttonRestore, buttonStartLifetime, buttonStartMonthly, buttonStartYearly, buttonTerms,
          layoutAllPlans, nestedScrollView, relativeLayout, toolbar);
    }
    // The numeric id is turned into its package:type/entry resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return contract on bind and on both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
