/*
 * Maps the new-user sign-in fragment layout onto a continue button and two text views, a title and
 * a description. The inflate overloads load R.layout.fragment_sign_in_new_user and end in bind.
 * bind checks each child below the given root in field order and constructs the holder only when
 * all are present and the root is a ConstraintLayout.
 */
package com.belvaro.feat.sign_in.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.sign_in.R;

public final class FragmentSignInNewUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton signInContinueButton;

  @NonNull
  public final MaterialTextView signInNewUserDescriptionTextView;

  @NonNull
  public final MaterialTextView signInNewUserTitleTextView;

  private FragmentSignInNewUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton signInContinueButton,
      @NonNull MaterialTextView signInNewUserDescriptionTextView,
      @NonNull MaterialTextView signInNewUserTitleTextView) {
    this.rootView = rootView;
    this.signInContinueButton = signInContinueButton;
    this.signInNewUserDescriptionTextView = signInNewUserDescriptionTextView;
    this.signInNewUserTitleTextView = signInNewUserTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here. Passing attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_sign_in_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInNewUserBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // signInContinueButton is checked first, then the description, then the title. A layout
      // lacking only the title passes two checks and reports R.id.signInNewUserTitleTextView.
      id = R.id.signInContinueButton;
      MaterialButton signInContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (signInContinueButton == null) {
        break missingId;
      }

      id = R.id.signInNewUserDescriptionTextView;
      MaterialTextView signInNewUserDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (signInNewUserDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.signInNewUserTitleTextView;
      MaterialTextView signInNewUserTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (signInNewUserTitleTextView == null) {
        break missingId;
      }

      // Constructed only when every lookup succeeded; a root other than ConstraintLayout makes the
      // cast throw.
      return new FragmentSignInNewUserBinding((ConstraintLayout) rootView, signInContinueButton,
          signInNewUserDescriptionTextView, signInNewUserTitleTextView);
    }
    // The break leaves id at the missing view's id, which getResourceName renders for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
