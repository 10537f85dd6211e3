/*
 * Holds typed references to the twelve child views of the fragment_onboarding_weight layout, plus
 * its ConstraintLayout root, including four NumberPicker fields and two LinearLayout containers.
 * Callers get an instance from inflate, which inflates the layout and may attach it to a parent,
 * or from bind on an already inflated view, and both paths end in bind. bind resolves each view by
 * id in a fixed order and either returns a complete binding or throws, so every field of a
 * returned instance is non-null. The binding only holds references; reading or setting picker
 * values is done by callers through these fields.
 */
package com.belvaro.feat.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class FragmentOnboardingWeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BigButton buttonContinue;

  @NonNull
  public final LinearLayout layerKg;

  @NonNull
  public final LinearLayout layerLb;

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
   * Like the other three pickers, fixed at bind time; the binding keeps no picker values of its
   * own.
   */
  @NonNull
  public final NumberPicker weightPickerDecimalKg;

  @NonNull
  public final NumberPicker weightPickerDecimalLb;

  @NonNull
  public final NumberPicker weightPickerKg;

  @NonNull
  public final NumberPicker weightPickerLb;

  /**
   * Private, so the only way to build one is bind, after all twelve lookups have returned views;
   * the arguments are stored unchecked.
   */
  private FragmentOnboardingWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull BigButton buttonContinue, @NonNull LinearLayout layerKg,
      @NonNull LinearLayout layerLb, @NonNull MaterialTextView materialTextView2,
      @NonNull ProgressBar progressBar, @NonNull MaterialTextView switchToImperial,
      @NonNull MaterialTextView switchToMetric, @NonNull Toolbar toolbar,
      @NonNull NumberPicker weightPickerDecimalKg, @NonNull NumberPicker weightPickerDecimalLb,
      @NonNull NumberPicker weightPickerKg, @NonNull NumberPicker weightPickerLb) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.layerKg = layerKg;
    this.layerLb = layerLb;
    this.materialTextView2 = materialTextView2;
    this.progressBar = progressBar;
    this.switchToImperial = switchToImperial;
    this.switchToMetric = switchToMetric;
    this.toolbar = toolbar;
    this.weightPickerDecimalKg = weightPickerDecimalKg;
    this.weightPickerDecimalLb = weightPickerDecimalLb;
    this.weightPickerKg = weightPickerKg;
    this.weightPickerLb = weightPickerLb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the weight layout's own root; attaching is done
    // by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_weight, parent, false);
    if (attachToParent) {
      // Runs before bind, so a missing view still throws after the root has already been added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingWeightBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Labeled block: the first lookup that returns null breaks past the return to the throw, with
    // id naming that view. Example: buttonContinue is found but layerKg is not, so id is
    // R.id.layerKg, layerLb and the pickers are never looked up, and the message names only
    // layerKg.
    missingId: {
      id = R.id.buttonContinue;
      BigButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.layerKg;
      LinearLayout layerKg = ViewBindings.findChildViewById(rootView, id);
      if (layerKg == null) {
        break missingId;
      }

      id = R.id.layerLb;
      LinearLayout layerLb = ViewBindings.findChildViewById(rootView, id);
      if (layerLb == null) {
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

      // The decimal pickers are looked up before the whole-number pickers, so if several are
      // missing, a decimal one is the one reported.
      id = R.id.weightPickerDecimalKg;
      NumberPicker weightPickerDecimalKg = ViewBindings.findChildViewById(rootView, id);
      if (weightPickerDecimalKg == null) {
        break missingId;
      }

      id = R.id.weightPickerDecimalLb;
      NumberPicker weightPickerDecimalLb = ViewBindings.findChildViewById(rootView, id);
      if (weightPickerDecimalLb == null) {
        break missingId;
      }

      id = R.id.weightPickerKg;
      NumberPicker weightPickerKg = ViewBindings.findChildViewById(rootView, id);
      if (weightPickerKg == null) {
        break missingId;
      }

      id = R.id.weightPickerLb;
      NumberPicker weightPickerLb = ViewBindings.findChildViewById(rootView, id);
      if (weightPickerLb == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root itself must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new FragmentOnboardingWeightBinding((ConstraintLayout) rootView, buttonContinue,
          layerKg, layerLb, materialTextView2, progressBar, switchToImperial, switchToMetric,
          toolbar, weightPickerDecimalKg, weightPickerDecimalLb, weightPickerKg, weightPickerLb);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Propagates through both inflate overloads, because each of them returns bind(root).
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
