/*
 * Holds typed references to the seven child views of the fragment_onboarding_welcome layout, among
 * them three BigButton fields, a CardView, an ImageView and a VideoView, plus its ConstraintLayout
 * root. inflate creates the layout and may attach it to a parent; bind adopts an already inflated
 * view, and both routes finish in bind. bind resolves the views in a fixed order and returns a
 * complete binding or throws naming the first view it could not find.
 */
package com.belvaro.feat.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.onboarding.R;
import com.belvaro.lib.ui.view.button.big.BigButton;

public final class FragmentOnboardingWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BigButton buttonExistingUser;

  @NonNull
  public final BigButton buttonGetStarted;

  @NonNull
  public final BigButton buttonPrefill;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialTextView materialTextView;

  /**
   * Only a reference; any video source or playback setup is done by callers through this field.
   */
  @NonNull
  public final VideoView videoView;

  /**
   * Private, reached only from bind after all seven lookups succeeded; the references are stored
   * as given.
   */
  private FragmentOnboardingWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BigButton buttonExistingUser, @NonNull BigButton buttonGetStarted,
      @NonNull BigButton buttonPrefill, @NonNull CardView cardView, @NonNull ImageView logo,
      @NonNull MaterialTextView materialTextView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.buttonExistingUser = buttonExistingUser;
    this.buttonGetStarted = buttonGetStarted;
    this.buttonPrefill = buttonPrefill;
    this.cardView = cardView;
    this.logo = logo;
    this.materialTextView = materialTextView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new view is returned and the parent only shapes its layout
    // params; attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingWelcomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Labeled block: a null lookup breaks out to the throw with id still set to that view.
    // Example: the three buttons resolve but cardView does not, so id is R.id.cardView and logo,
    // materialTextView and videoView are never looked up.
    missingId: {
      id = R.id.buttonExistingUser;
      BigButton buttonExistingUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonExistingUser == null) {
        break missingId;
      }

      id = R.id.buttonGetStarted;
      BigButton buttonGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetStarted == null) {
        break missingId;
      }

      id = R.id.buttonPrefill;
      BigButton buttonPrefill = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrefill == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.materialTextView;
      MaterialTextView materialTextView = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentOnboardingWelcomeBinding((ConstraintLayout) rootView, buttonExistingUser,
          buttonGetStarted, buttonPrefill, cardView, logo, materialTextView, videoView);
    }
    // Converts the id to its package:type/entry resource name, and the throw below propagates
    // through both inflate overloads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
