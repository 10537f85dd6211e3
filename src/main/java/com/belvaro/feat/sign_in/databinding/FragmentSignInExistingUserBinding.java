/*
 * Maps the existing-user sign-in fragment layout onto a continue button and two text views, a
 * title and a description. The inflate overloads load R.layout.fragment_sign_in_existing_user and
 * funnel into bind. bind also works on a root built elsewhere, looks up each child below that
 * root, and returns a holder only when all three exist and the root is a ConstraintLayout.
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

public final class FragmentSignInExistingUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same field name appears in the new-user binding, but each class resolves it through its
   * own layout's root. A holder's button always belongs to the view tree it was built from.
   */
  @NonNull
  public final MaterialButton signInContinueButton;

  @NonNull
  public final MaterialTextView signInExistingUserDescriptionTextView;

  @NonNull
  public final MaterialTextView signInExistingUserTitleTextView;

  private FragmentSignInExistingUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton signInContinueButton,
      @NonNull MaterialTextView signInExistingUserDescriptionTextView,
      @NonNull MaterialTextView signInExistingUserTitleTextView) {
    this.rootView = rootView;
    this.signInContinueButton = signInContinueButton;
    this.signInExistingUserDescriptionTextView = signInExistingUserDescriptionTextView;
    this.signInExistingUserTitleTextView = signInExistingUserTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInExistingUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInExistingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. attachToParent true with a null parent
    // fails in addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sign_in_existing_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInExistingUserBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Order is signInContinueButton, then description, then title. With description and title
      // both missing, the message names the description id.
      id = R.id.signInContinueButton;
      MaterialButton signInContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (signInContinueButton == null) {
        break missingId;
      }

      id = R.id.signInExistingUserDescriptionTextView;
      MaterialTextView signInExistingUserDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (signInExistingUserDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.signInExistingUserTitleTextView;
      MaterialTextView signInExistingUserTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (signInExistingUserTitleTextView == null) {
        break missingId;
      }

      // Runs only after the three lookups succeed; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new FragmentSignInExistingUserBinding((ConstraintLayout) rootView,
          signInContinueButton, signInExistingUserDescriptionTextView,
          signInExistingUserTitleTextView);
    }
    // id holds the failed lookup at this point. getResourceName throws Resources.NotFoundException
    // instead if that id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
