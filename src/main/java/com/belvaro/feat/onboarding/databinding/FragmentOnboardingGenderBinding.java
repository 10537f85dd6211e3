/*
 * Binds the onboarding gender screen: a ConstraintLayout root with four BigButtons, a text view, a
 * ProgressBar and a Toolbar. inflate creates the view tree and passes it to bind, and bind is the
 * only caller of the private constructor. bind looks up the seven ids one after another and
 * creates the binding only when every one resolves. Otherwise it throws a NullPointerException
 * naming the first id it failed on. The fields are final and public, so callers use them directly
 * once the binding exists.
 */
package com.belvaro.feat.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentOnboardingGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BigButton buttonContinue;

  /**
   * buttonFemale, buttonMale and buttonOther have the same type as buttonContinue, so only the
   * field name tells the four buttons apart.
   */
  @NonNull
  public final BigButton buttonFemale;

  @NonNull
  public final BigButton buttonMale;

  @NonNull
  public final BigButton buttonOther;

  @NonNull
  public final MaterialTextView materialTextView2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private FragmentOnboardingGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BigButton buttonContinue, @NonNull BigButton buttonFemale,
      @NonNull BigButton buttonMale, @NonNull BigButton buttonOther,
      @NonNull MaterialTextView materialTextView2, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonFemale = buttonFemale;
    this.buttonMale = buttonMale;
    this.buttonOther = buttonOther;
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
  public static FragmentOnboardingGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated layout itself, which bind casts to
    // ConstraintLayout. Attaching is left to the check below, which needs a non-null parent when
    // the flag is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingGenderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in `id`.
    int id;
    // Seven lookups run in field order, and a null at any step jumps past the return. Example: if
    // buttonMale is absent, id holds R.id.buttonMale at the break. buttonOther, materialTextView2,
    // progressBar and toolbar are not looked up, so only buttonMale appears in the message.
    missingId: {
      id = R.id.buttonContinue;
      BigButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonFemale;
      BigButton buttonFemale = ViewBindings.findChildViewById(rootView, id);
      if (buttonFemale == null) {
        break missingId;
      }

      id = R.id.buttonMale;
      BigButton buttonMale = ViewBindings.findChildViewById(rootView, id);
      if (buttonMale == null) {
        break missingId;
      }

      id = R.id.buttonOther;
      BigButton buttonOther = ViewBindings.findChildViewById(rootView, id);
      if (buttonOther == null) {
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

      return new FragmentOnboardingGenderBinding((ConstraintLayout) rootView, buttonContinue,
          buttonFemale, buttonMale, buttonOther, materialTextView2, progressBar, toolbar);
    }
    // Runs only after a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
