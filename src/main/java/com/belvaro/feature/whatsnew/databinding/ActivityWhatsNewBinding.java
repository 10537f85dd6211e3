/*
 * Holds typed references to the views of the activity_whats_new layout, so callers reach them as
 * fields instead of looking each one up by id. A caller gets an instance from inflate, which
 * builds the view tree from the layout and then passes its root to bind, or from bind alone when
 * the view tree already exists. bind looks up every required view under the root in a fixed order.
 * It either builds the binding from all of them or throws at the first absent one, so a returned
 * instance never holds a null field. The instance only keeps references and changes no view.
 */
package com.belvaro.feature.whatsnew.databinding;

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
import com.belvaro.feature.whatsnew.R;
import com.belvaro.lib.ui.view.button.big.BigButton;
import com.belvaro.lib.ui.view.button.promo.PromoButton;
import com.belvaro.lib.ui.view.button.promo.SubscriptionTwoLineButton;
import com.belvaro.lib.ui.view.button.promo.SubscriptionTwoLineButtonPromo;

/**
 * Every field is final and is set once by the private constructor, which only bind calls, so a
 * binding cannot be pointed at other views later.
 */
public final class ActivityWhatsNewBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout.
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
   * These field types come from the UI library's own button classes, so the view under each id
   * must be an instance of that class and not just a plain button.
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
  public final BigButton continueButton;

  @NonNull
  public final MaterialTextView freeTrialDisclaimer;

  @NonNull
  public final LinearLayoutCompat layoutAllPlans;

  @NonNull
  public final LinearLayoutCompat layoutToHide;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayoutCompat proLayout;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * argument for null.
   */
  private ActivityWhatsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonPrivacy, @NonNull AppCompatButton buttonRestore,
      @NonNull AppCompatButton buttonRestorePlan, @NonNull PromoButton buttonStartFreeTrial,
      @NonNull SubscriptionTwoLineButton buttonStartLifetime,
      @NonNull SubscriptionTwoLineButton buttonStartMonthly,
      @NonNull SubscriptionTwoLineButtonPromo buttonStartYearly, @NonNull AppCompatButton buttonTerms,
      @NonNull AppCompatButton buttonViewAllPlans, @NonNull BigButton continueButton,
      @NonNull MaterialTextView freeTrialDisclaimer, @NonNull LinearLayoutCompat layoutAllPlans,
      @NonNull LinearLayoutCompat layoutToHide, @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayoutCompat proLayout, @NonNull RelativeLayout rl,
      @NonNull MaterialTextView title, @NonNull MaterialToolbar toolbar) {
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
    this.continueButton = continueButton;
    this.freeTrialDisclaimer = freeTrialDisclaimer;
    this.layoutAllPlans = layoutAllPlans;
    this.layoutToHide = layoutToHide;
    this.nestedScrollView = nestedScrollView;
    this.proLayout = proLayout;
    this.rl = rl;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * The return type is narrowed from View to ConstraintLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The tree is built with no parent and is not attached,
   * so the caller has to place getRoot() itself.
   */
  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses a non-null parent only for context while inflating. Attaching the root to it
   * is a separate step, decided by attachToParent.
   */
  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. That way inflate returns
    // the layout's own root rather than parent, and the root is added by hand below.
    View root = inflater.inflate(R.layout.activity_whats_new, parent, false);
    // When attachToParent is true, parent must not be null. If it is, addView fails here with a
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If an id is missing and bind throws, the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all eighteen required child ids. The cast comes
   * only after every lookup has succeeded, so a missing view is reported before a wrong root type.
   */
  @NonNull
  public static ActivityWhatsNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The labeled block lets each failed lookup jump past the return to the error path with a
    // single break, instead of nesting eighteen if statements.
    missingId: {
      id = R.id.buttonPrivacy;
      // findChildViewById searches only the views below rootView, not rootView itself. Its result
      // is cast to the local's declared type on assignment, so a view of another class under this
      // id throws ClassCastException instead of counting as missing.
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

      // The order of the lookups decides which id is reported when several are absent. For
      // example, if both buttonStartFreeTrial and toolbar are gone, only buttonStartFreeTrial is
      // named, because the block is left at the first null.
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

      id = R.id.continueButton;
      BigButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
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

      id = R.id.proLayout;
      LinearLayoutCompat proLayout = ViewBindings.findChildViewById(rootView, id);
      if (proLayout == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only when all eighteen lookups returned non-null. The
      // ConstraintLayout cast here throws ClassCastException if the root is some other type.
      return new ActivityWhatsNewBinding((ConstraintLayout) rootView, buttonPrivacy, buttonRestore,
          buttonRestorePlan, buttonStartFreeTrial, buttonStartLifetime, buttonStartMonthly,
          buttonStartYearly, buttonTerms, buttonViewAllPlans, continueButton, freeTrialDisclaimer,
          layoutAllPlans, layoutToHide, nestedScrollView, proLayout, rl, title, toolbar);
    }
    // id still holds the value assigned just before the check that failed. getResourceName turns
    // it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException to callers of bind and also to callers of
    // either inflate method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
