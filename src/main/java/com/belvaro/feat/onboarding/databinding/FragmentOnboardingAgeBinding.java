/*
 * Binds the onboarding age screen: a ConstraintLayout root with a NumberPicker, a BigButton, a
 * text view, a ProgressBar and a Toolbar. inflate builds the tree and passes it to bind. bind
 * looks up the five ids in a fixed order and builds the instance only when all are found, so no
 * public field is ever null. Any lookup that fails stops the chain and produces a
 * NullPointerException naming that id.
 */
package com.belvaro.feat.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.onboarding.R;
import com.belvaro.lib.ui.view.button.big.BigButton;

public final class FragmentOnboardingAgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker ageNumberPicker;

  @NonNull
  public final BigButton buttonContinue;

  @NonNull
  public final MaterialTextView materialTextView2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private FragmentOnboardingAgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker ageNumberPicker, @NonNull BigButton buttonContinue,
      @NonNull MaterialTextView materialTextView2, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ageNumberPicker = ageNumberPicker;
    this.buttonContinue = buttonContinue;
    this.materialTextView2 = materialTextView2;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand keeps root as the
    // ConstraintLayout, not the parent. The parent still supplies layout params, and a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingAgeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in `id`.
    int id;
    // Lookups run in field order, from ageNumberPicker to toolbar, and only the first failure is
    // reported. Example: if progressBar and toolbar are both absent, the break happens with id
    // equal to R.id.progressBar, and toolbar is never looked up.
    missingId: {
      id = R.id.ageNumberPicker;
      NumberPicker ageNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (ageNumberPicker == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      BigButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new FragmentOnboardingAgeBinding((ConstraintLayout) rootView, ageNumberPicker,
          buttonContinue, materialTextView2, progressBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
