/*
 * Gives typed access to the views of the R.layout.activity_go_pro tree. Both inflate overloads
 * build the tree and pass it to bind. bind looks up seventeen required child views by id, in a
 * fixed order, and hands them with the ConstraintLayout root to the private constructor. Callers
 * that already hold an inflated tree can call bind directly. If an id is not found, the lookups
 * stop and a NullPointerException naming that id is thrown, so no binding object with a null field
 * is ever returned.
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
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.subscriptions.R;
import com.belvaro.feat.subscriptions.view.DynamicHeightViewPager;
import com.belvaro.lib.ui.view.button.promo.PromoButton;
import com.belvaro.lib.ui.view.button.promo.SubscriptionTwoLineButton;
import com.belvaro.lib.ui.view.button.promo.SubscriptionTwoLineButtonPromo;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements ViewBinding so code written against that interface can reach the tree through
 * getRoot. Every view field is public and final and is set exactly once in the constructor.
 */
public final class ActivityGoProBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonPrivacy;

  @NonNull
  public final AppCompatButton buttonRestore;

  @NonNull
  public final AppCompatButton buttonRestorePlan;

  /**
   * Field types are the concrete widget classes, so callers can use each widget's own methods
   * without casting. Lifetime and monthly share SubscriptionTwoLineButton, while yearly uses the
   * promo variant.
   */
  @NonNull
  public final PromoButton buttonStartFreeTrial;

  @NonNull
  public final SubscriptionTwoLineButton buttonStartLifetime;

  @NonNull
  public final SubscriptionTwoLineButton buttonStartMonthly;

  @NonNull
  public final SubscriptionTwoLineButtonPromo buttonStartYearly;

  @NonNull
  public final AppCompatButton buttonTerms;

  @NonNull
  public final AppCompatButton buttonViewAllPlans;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final MaterialTextView freeTrialDisclaimer;

  @NonNull
  public final LinearLayoutCompat layoutAllPlans;

  @NonNull
  public final LinearLayoutCompat layoutToHide;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final DynamicHeightViewPager viewPager;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private ActivityGoProBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonPrivacy, @NonNull AppCompatButton buttonRestore,
      @NonNull AppCompatButton buttonRestorePlan, @NonNull PromoButton buttonStartFreeTrial,
      @NonNull SubscriptionTwoLineButton buttonStartLifetime,
      @NonNull SubscriptionTwoLineButton buttonStartMonthly,
      @NonNull SubscriptionTwoLineButtonPromo buttonStartYearly,
      @NonNull AppCompatButton buttonTerms, @NonNull AppCompatButton buttonViewAllPlans,
      @NonNull CircleIndicator circleIndicator, @NonNull MaterialTextView freeTrialDisclaimer,
      @NonNull LinearLayoutCompat layoutAllPlans, @NonNull LinearLayoutCompat layoutToHide,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout relativeLayout,
      @NonNull MaterialToolbar toolbar, @NonNull DynamicHeightViewPager viewPager) {
    this.rootView = rootView;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonRestore = buttonRestore;
    this.buttonRestorePlan = buttonRestorePlan;
    this.buttonStartFreeTrial = buttonStartFreeTrial;
    this.buttonStartLifetime = buttonStartLifetime;
    this.buttonStartMonthly = buttonStartMonthly;
    this.buttonStartYearly = buttonStartYearly;
    this.buttonTerms = buttonTerms;
    this.buttonViewAllPlans = buttonViewAllPlans;
    this.circleIndicator = circleIndicator;
    this.freeTrialDisclaimer = freeTrialDisclaimer;
    this.layoutAllPlans = layoutAllPlans;
    this.layoutToHide = layoutToHide;
    this.nestedScrollView = nestedScrollView;
    this.relativeLayout = relativeLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot() to the hierarchy itself.
   */
  @NonNull
  public static ActivityGoProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // but still return the inflated view rather than parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_go_pro, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout that contains all seventeen ids. Each found view
   * must also be of the local variable's class, because findChildViewById returns its result under
   * the caller's type; a view of another class fails with ClassCastException at the assignment.
   */
  @NonNull
  public static ActivityGoProBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error path,
    // with id still holding the id last tried. For example, if buttonPrivacy and buttonRestore are
    // found but buttonRestorePlan is not, the break leaves id equal to R.id.buttonRestorePlan and
    // no later lookups run.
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

      id = R.id.buttonRestorePlan;
      AppCompatButton buttonRestorePlan = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestorePlan == null) {
        break missingId;
      }

      id = R.id.buttonStartFreeTrial;
      PromoButton buttonStartFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartFreeTrial == null) {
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

      id = R.id.buttonViewAllPlans;
      AppCompatButton buttonViewAllPlans = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewAllPlans == null) {
        break missingId;
      }

      id = R.id.circleIndicator;
      CircleIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.freeTrialDisclaimer;
      MaterialTextView freeTrialDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialDisclaimer == null) {
        break missingId;
      }

      id = R.id.layoutAllPlans;
      LinearLayoutCompat layoutAllPlans = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllPlans == null) {
        break missingId;
      }

      id = R.id.layoutToHide;
      LinearLayoutCompat layoutToHide = ViewBindings.findChildViewById(rootView, id);
      if (layoutToHide == null) {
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

      id = R.id.viewPager;
      DynamicHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The cast to ConstraintLayout is the last
      // check and throws ClassCastException if the root is of another type.
      return new ActivityGoProBinding((ConstraintLayout) rootView, buttonPrivacy, buttonRestore,
          buttonRestorePlan, buttonStartFreeTrial, buttonStartLifetime, buttonStartMonthly,
          buttonStartYearly, buttonTerms, buttonViewAllPlans, circleIndicator, freeTrialDisclaimer,
          layoutAllPlans, layoutToHide, nestedScrollView, relativeLayout, toolbar, viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract on bind and on both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
