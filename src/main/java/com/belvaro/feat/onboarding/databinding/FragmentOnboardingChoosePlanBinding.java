/*
 * Binds the onboarding plan-choice screen: twelve required views under a ConstraintLayout root.
 * The views are a BigButton, six text views with numbered ids, three MaterialButtons, a
 * PromoButton and a Toolbar. Callers reach it through inflate, which creates the tree and passes
 * it to bind, or through bind on an existing tree. bind looks up every id in declaration order and
 * hands all twelve views to the private constructor only after each one is found. Otherwise it
 * throws for the first one missing, so a live instance never has a null field.
 */
package com.belvaro.feat.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.onboarding.R;
import com.belvaro.lib.ui.view.button.big.BigButton;
import com.belvaro.lib.ui.view.button.promo.PromoButton;

public final class FragmentOnboardingChoosePlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BigButton buttonSelectFree;

  /**
   * materialTextView3 to materialTextView8 are six separate text views. bind fills them in id
   * order, 3 through 8.
   */
  @NonNull
  public final MaterialTextView materialTextView3;

  @NonNull
  public final MaterialTextView materialTextView4;

  @NonNull
  public final MaterialTextView materialTextView5;

  @NonNull
  public final MaterialTextView materialTextView6;

  @NonNull
  public final MaterialTextView materialTextView7;

  @NonNull
  public final MaterialTextView materialTextView8;

  @NonNull
  public final MaterialButton privacyButton;

  @NonNull
  public final MaterialButton restoreButton;

  @NonNull
  public final PromoButton subscribeButton;

  @NonNull
  public final MaterialButton termsButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only path to an instance is bind. bind passes the root and all twelve views
   * only after every lookup has succeeded.
   */
  private FragmentOnboardingChoosePlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull BigButton buttonSelectFree, @NonNull MaterialTextView materialTextView3,
      @NonNull MaterialTextView materialTextView4, @NonNull MaterialTextView materialTextView5,
      @NonNull MaterialTextView materialTextView6, @NonNull MaterialTextView materialTextView7,
      @NonNull MaterialTextView materialTextView8, @NonNull MaterialButton privacyButton,
      @NonNull MaterialButton restoreButton, @NonNull PromoButton subscribeButton,
      @NonNull MaterialButton termsButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonSelectFree = buttonSelectFree;
    this.materialTextView3 = materialTextView3;
    this.materialTextView4 = materialTextView4;
    this.materialTextView5 = materialTextView5;
    this.materialTextView6 = materialTextView6;
    this.materialTextView7 = materialTextView7;
    this.materialTextView8 = materialTextView8;
    this.privacyButton = privacyButton;
    this.restoreButton = restoreButton;
    this.subscribeButton = subscribeButton;
    this.termsButton = termsButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingChoosePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false. The layout comes back detached, with no parent-derived layout
    // params, and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingChoosePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Adding the view by hand below
    // keeps root as the inflated ConstraintLayout rather than the parent, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_choose_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingChoosePlanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in `id`.
    int id;
    // Twelve lookups in a fixed order, each ending the chain on its first null. Example: if
    // privacyButton and toolbar are both absent, the chain stops at the eighth lookup with id set
    // to R.id.privacyButton. The last four views are never looked up, and only privacyButton is
    // named.
    missingId: {
      id = R.id.buttonSelectFree;
      BigButton buttonSelectFree = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectFree == null) {
        break missingId;
      }

      id = R.id.materialTextView3;
      MaterialTextView materialTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView3 == null) {
        break missingId;
      }

      id = R.id.materialTextView4;
      MaterialTextView materialTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView4 == null) {
        break missingId;
      }

      id = R.id.materialTextView5;
      MaterialTextView materialTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView5 == null) {
        break missingId;
      }

      id = R.id.materialTextView6;
      MaterialTextView materialTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView6 == null) {
        break missingId;
      }

      id = R.id.materialTextView7;
      MaterialTextView materialTextView7 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView7 == null) {
        break missingId;
      }

      id = R.id.materialTextView8;
      MaterialTextView materialTextView8 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView8 == null) {
        break missingId;
      }

      id = R.id.privacyButton;
      MaterialButton privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      MaterialButton restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      PromoButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.termsButton;
      MaterialButton termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException even though all twelve views were found.
      return new FragmentOnboardingChoosePlanBinding((ConstraintLayout) rootView, buttonSelectFree,
          materialTextView3, materialTextView4, materialTextView5, materialTextView6,
          materialTextView7, materialTextView8, privacyButton, restoreButton, subscribeButton,
          termsButton, toolbar);
    }
    // getResourceName turns the stored int id into its full name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
