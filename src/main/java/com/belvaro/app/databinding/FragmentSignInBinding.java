/*
 * Holds typed references to the sign-in layout's ConstraintLayout root and its nine required
 * children: three custom sign-in buttons, a Facebook SDK LoginButton, four text views and a
 * LinearLayout. Instances come only from bind, called directly or through either inflate overload
 * on R.layout.fragment_sign_in. bind resolves the children in a fixed order and stops at the first
 * absent one, so a returned object never has a null field.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;
import com.belvaro.app.ui.view.button.sign_in.SignInWithAppleButton;
import com.belvaro.app.ui.view.button.sign_in.SignInWithFacebookButton;
import com.belvaro.app.ui.view.button.sign_in.SignInWithGoogleButton;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SignInWithAppleButton continueWithAppleButton;

  @NonNull
  public final SignInWithFacebookButton continueWithFacebookButton;

  @NonNull
  public final SignInWithGoogleButton continueWithGoogleButton;

  @NonNull
  public final MaterialTextView dataSharingTextView;

  /**
   * Typed as the Facebook SDK's LoginButton, so the view under this id must be that class or a
   * subclass, not one of the app's own sign-in buttons.
   */
  @NonNull
  public final LoginButton hiddenFacebookLoginButton;

  @NonNull
  public final MaterialTextView privacyPolicyTextView;

  @NonNull
  public final LinearLayout signInButtonsLayout;

  @NonNull
  public final MaterialTextView signInDescTextView;

  @NonNull
  public final MaterialTextView signInTitleTextView;

  /**
   * Private; several parameters share MaterialTextView, so the order bind passes arguments in must
   * match this list, since a swap would still compile.
   */
  private FragmentSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull SignInWithAppleButton continueWithAppleButton,
      @NonNull SignInWithFacebookButton continueWithFacebookButton,
      @NonNull SignInWithGoogleButton continueWithGoogleButton,
      @NonNull MaterialTextView dataSharingTextView,
      @NonNull LoginButton hiddenFacebookLoginButton,
      @NonNull MaterialTextView privacyPolicyTextView, @NonNull LinearLayout signInButtonsLayout,
      @NonNull MaterialTextView signInDescTextView, @NonNull MaterialTextView signInTitleTextView) {
    this.rootView = rootView;
    this.continueWithAppleButton = continueWithAppleButton;
    this.continueWithFacebookButton = continueWithFacebookButton;
    this.continueWithGoogleButton = continueWithGoogleButton;
    this.dataSharingTextView = dataSharingTextView;
    this.hiddenFacebookLoginButton = hiddenFacebookLoginButton;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.signInButtonsLayout = signInButtonsLayout;
    this.signInDescTextView = signInDescTextView;
    this.signInTitleTextView = signInTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false is fixed: parent, when given, only supplies layout params for the root, and
    // attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; since the root is attached
      // before bind runs, a binding failure leaves it already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // Lookups follow this order, so if both the Apple button and the title view are missing,
      // only the Apple button's id is reported.
      id = R.id.continueWithAppleButton;
      SignInWithAppleButton continueWithAppleButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithAppleButton == null) {
        break missingId;
      }

      id = R.id.continueWithFacebookButton;
      SignInWithFacebookButton continueWithFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithFacebookButton == null) {
        break missingId;
      }

      id = R.id.continueWithGoogleButton;
      SignInWithGoogleButton continueWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.dataSharingTextView;
      MaterialTextView dataSharingTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataSharingTextView == null) {
        break missingId;
      }

      id = R.id.hiddenFacebookLoginButton;
      // The generic result is cast on assignment, so a view of another class under this id throws
      // ClassCastException here rather than the missing-view error.
      LoginButton hiddenFacebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (hiddenFacebookLoginButton == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTextView;
      MaterialTextView privacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTextView == null) {
        break missingId;
      }

      id = R.id.signInButtonsLayout;
      LinearLayout signInButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInButtonsLayout == null) {
        break missingId;
      }

      id = R.id.signInDescTextView;
      MaterialTextView signInDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (signInDescTextView == null) {
        break missingId;
      }

      id = R.id.signInTitleTextView;
      MaterialTextView signInTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (signInTitleTextView == null) {
        break missingId;
      }

      // Reached only after all nine lookups pass; the cast throws ClassCastException if the root
      // given to bind is not a ConstraintLayout.
      return new FragmentSignInBinding((ConstraintLayout) rootView, continueWithAppleButton,
          continueWithFacebookButton, continueWithGoogleButton, dataSharingTextView,
          hiddenFacebookLoginButton, privacyPolicyTextView, signInButtonsLayout, signInDescTextView,
          signInTitleTextView);
    }
    // Example: if the first five views are found and privacyPolicyTextView is not, id holds
    // R.id.privacyPolicyTextView and the message ends with its name in the package:type/entry form
    // that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
