/*
 * Holds typed references to the thirteen child views of the fragment_onboarding_strength_level
 * layout, plus its ConstraintLayout root. Callers get an instance from inflate, which inflates the
 * layout and may attach it to a parent, or from bind on an already inflated view, and both paths
 * end in bind. bind looks up every view by id in a fixed order and either returns a complete
 * binding or throws, so no field of a returned instance is null.
 */
package com.belvaro.feat.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.onboarding.R;
import com.belvaro.lib.ui.view.button.big.BigButton;
import com.belvaro.lib.ui.view.button.big.BigTwoLineButton;

public final class FragmentOnboardingStrengthLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BigTwoLineButton buttonAdvanced;

  @NonNull
  public final BigTwoLineButton buttonBeginner;

  @NonNull
  public final BigButton buttonContinue;

  @NonNull
  public final BigTwoLineButton buttonIntermediate;

  @NonNull
  public final BigTwoLineButton buttonNewToLifting;

  @NonNull
  public final MaterialTextView disclaimer;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Typed as ScrollView, so the view with id linearLayout must be a ScrollView or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ScrollView linearLayout;

  @NonNull
  public final MaterialTextView materialTextView2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialTextView switchToImperial;

  @NonNull
  public final MaterialTextView switchToMetric;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references without checking them again.
   */
  private FragmentOnboardingStrengthLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull BigTwoLineButton buttonAdvanced, @NonNull BigTwoLineButton buttonBeginner,
      @NonNull BigButton buttonContinue, @NonNull BigTwoLineButton buttonIntermediate,
      @NonNull BigTwoLineButton buttonNewToLifting, @NonNull MaterialTextView disclaimer,
      @NonNull FrameLayout frameLayout, @NonNull ScrollView linearLayout,
      @NonNull MaterialTextView materialTextView2, @NonNull ProgressBar progressBar,
      @NonNull MaterialTextView switchToImperial, @NonNull MaterialTextView switchToMetric,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonAdvanced = buttonAdvanced;
    this.buttonBeginner = buttonBeginner;
    this.buttonContinue = buttonContinue;
    this.buttonIntermediate = buttonIntermediate;
    this.buttonNewToLifting = buttonNewToLifting;
    this.disclaimer = disclaimer;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.materialTextView2 = materialTextView2;
    this.progressBar = progressBar;
    this.switchToImperial = switchToImperial;
    this.switchToMetric = switchToMetric;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingStrengthLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingStrengthLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new view rather than the parent; attaching is done
    // by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_strength_level, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the partly usable view is left
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingStrengthLevelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks past the return to the throw below while id still
    // holds the id that was not found. Example: buttonAdvanced and buttonBeginner are found but
    // buttonContinue is not, so id equals R.id.buttonContinue and only that name is reported, even
    // if later views are missing too.
    missingId: {
      id = R.id.buttonAdvanced;
      BigTwoLineButton buttonAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdvanced == null) {
        break missingId;
      }

      id = R.id.buttonBeginner;
      BigTwoLineButton buttonBeginner = ViewBindings.findChildViewById(rootView, id);
      if (buttonBeginner == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      BigButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonIntermediate;
      BigTwoLineButton buttonIntermediate = ViewBindings.findChildViewById(rootView, id);
      if (buttonIntermediate == null) {
        break missingId;
      }

      id = R.id.buttonNewToLifting;
      BigTwoLineButton buttonNewToLifting = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewToLifting == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      MaterialTextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ScrollView linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.materialTextView2;
      MaterialTextView materialTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.switchToImperial;
      MaterialTextView switchToImperial = ViewBindings.findChildViewById(rootView, id);
      if (switchToImperial == null) {
        break missingId;
      }

      id = R.id.switchToMetric;
      MaterialTextView switchToMetric = ViewBindings.findChildViewById(rootView, id);
      if (switchToMetric == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the root itself must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new FragmentOnboardingStrengthLevelBinding((ConstraintLayout) rootView, buttonAdvanced,
          buttonBeginner, buttonContinue, buttonIntermediate, buttonNewToLifting, disclaimer,
          frameLayout, linearLayout, materialTextView2, progressBar, switchToImperial,
          switchToMetric, toolbar);
    }
    // Converts the numeric id into its full resource name in package:type/entry form, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and so also from both inflate overloads, since each of them returns
    // bind(root).
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
