/*
 * Binds the onboarding height screen: a ConstraintLayout root with a BigButton, three
 * NumberPickers, two LinearLayouts, a text view, a ProgressBar and a Toolbar. inflate builds the
 * tree and passes it to bind. bind looks up the nine ids in a fixed order and calls the private
 * constructor only when all of them resolve, so every public field is non-null on a live instance.
 * If a lookup fails, bind throws a NullPointerException carrying the resource name of the first
 * missing id.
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

public final class FragmentOnboardingHeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BigButton buttonContinue;

  /**
   * heightPickerCm, heightPickerFt and heightPickerIn are three separate pickers, each checked on
   * its own in bind.
   */
  @NonNull
  public final NumberPicker heightPickerCm;

  @NonNull
  public final NumberPicker heightPickerFt;

  @NonNull
  public final NumberPicker heightPickerIn;

  /**
   * layerCm and layerIn are bound as plain LinearLayout, so callers hold the containers
   * themselves.
   */
  @NonNull
  public final LinearLayout layerCm;

  @NonNull
  public final LinearLayout layerIn;

  @NonNull
  public final MaterialTextView materialTextView2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private FragmentOnboardingHeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull BigButton buttonContinue, @NonNull NumberPicker heightPickerCm,
      @NonNull NumberPicker heightPickerFt, @NonNull NumberPicker heightPickerIn,
      @NonNull LinearLayout layerCm, @NonNull LinearLayout layerIn,
      @NonNull MaterialTextView materialTextView2, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.heightPickerCm = heightPickerCm;
    this.heightPickerFt = heightPickerFt;
    this.heightPickerIn = heightPickerIn;
    this.layerCm = layerCm;
    this.layerIn = layerIn;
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
  public static FragmentOnboardingHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the height layout, not the parent, while the parent still
    // shapes its layout params. The view is added by hand only when the flag is true, and the
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingHeightBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in `id`.
    int id;
    // Nine lookups run in the same order as the fields. Example: if heightPickerFt and layerIn are
    // both absent, the chain stops at the third lookup with id set to R.id.heightPickerFt.
    // heightPickerIn and everything after it are never looked up.
    missingId: {
      id = R.id.buttonContinue;
      BigButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.heightPickerCm;
      NumberPicker heightPickerCm = ViewBindings.findChildViewById(rootView, id);
      if (heightPickerCm == null) {
        break missingId;
      }

      id = R.id.heightPickerFt;
      NumberPicker heightPickerFt = ViewBindings.findChildViewById(rootView, id);
      if (heightPickerFt == null) {
        break missingId;
      }

      id = R.id.heightPickerIn;
      NumberPicker heightPickerIn = ViewBindings.findChildViewById(rootView, id);
      if (heightPickerIn == null) {
        break missingId;
      }

      id = R.id.layerCm;
      LinearLayout layerCm = ViewBindings.findChildViewById(rootView, id);
      if (layerCm == null) {
        break missingId;
      }

      id = R.id.layerIn;
      LinearLayout layerIn = ViewBindings.findChildViewById(rootView, id);
      if (layerIn == null) {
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

      // The cast requires the root to be a ConstraintLayout. Otherwise it throws
      // ClassCastException after all nine views were found.
      return new FragmentOnboardingHeightBinding((ConstraintLayout) rootView, buttonContinue,
          heightPickerCm, heightPickerFt, heightPickerIn, layerCm, layerIn, materialTextView2,
          progressBar, toolbar);
    }
    // Only reached by a break, so id is the id whose lookup returned null. Its full resource name
    // becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
