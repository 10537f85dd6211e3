/*
 * Binds the main sign-in fragment layout to typed fields. These cover three provider buttons
 * (Apple, Facebook, Google), a Facebook SDK LoginButton held as hiddenFacebookLoginButton, the
 * LinearLayout named signInButtonsLayout, and four text views. Inflation loads
 * R.layout.fragment_sign_in and hands the root to bind. bind resolves all nine children in field
 * order, requires a ConstraintLayout root, and either returns a fully populated holder or throws
 * naming the first absent id.
 */
package com.belvaro.feat.sign_in.databinding;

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
import com.belvaro.feat.sign_in.R;
import com.belvaro.lib.ui.view.button.sign_in.SignInWithAppleButton;
import com.belvaro.lib.ui.view.button.sign_in.SignInWithFacebookButton;
import com.belvaro.lib.ui.view.button.sign_in.SignInWithGoogleButton;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Custom button types from the shared UI library, so the lookup assigns to these exact classes;
   * a plain button with this id would fail the cast.
   */
  @NonNull
  public final SignInWithAppleButton continueWithAppleButton;

  @NonNull
  public final SignInWithFacebookButton continueWithFacebookButton;

  @NonNull
  public final SignInWithGoogleButton continueWithGoogleButton;

  @NonNull
  public final MaterialTextView dataSharingTextView;

  /**
   * Typed as the Facebook SDK's LoginButton, so the layout must use that widget or a subclass
   * under this id, and it is required like every other field.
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

  private FragmentSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull SignInWithAppleButton continueWithAppleButton,
      @NonNull SignInWithFacebookButton continueWithFacebookButton,
      @NonNull SignInWithGoogleButton continueWithGoogleButton,
      @NonNull MaterialTextView dataSharingTextView,
      @NonNull LoginButton hiddenFacebookLoginButton,
      @NonNull MaterialTextView privacyPolicyTextView,
      @NonNull LinearLayout signInButtonsLayout,
      @NonNull MaterialTextView signInDescTextView,
      @NonNull MaterialTextView signInTitleTextView) {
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
    // Detached inflation with no parent, so the root has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but not attaching lets it supply layout params. The explicit
    // addView then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The nine lookups run in alphabetical order of the field names, from
      // continueWithAppleButton to signInTitleTextView. That order decides which id is reported
      // when several are missing.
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
      // A LoginButton absent from the layout stops binding here just like a visible control would.
      // The later text views and layout are then never looked up.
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

      // Reached only when all nine lookups returned non-null views. The cast then requires the
      // root itself to be a ConstraintLayout, or ClassCastException is thrown.
      return new FragmentSignInBinding((ConstraintLayout) rootView, continueWithAppleButton,
          continueWithFacebookButton, continueWithGoogleButton, dataSharingTextView,
          hiddenFacebookLoginButton, privacyPolicyTextView, signInButtonsLayout, signInDescTextView,
          signInTitleTextView);
    }
    // id keeps the value from the lookup that broke out. If only privacyPolicyTextView is missing,
    // the first five checks pass, id is R.id.privacyPolicyTextView, and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
