/*
 * Holds typed references to the existing-user sign-in layout's root, its continue button and its
 * title and description text views. Either inflate overload builds the tree from
 * R.layout.fragment_sign_in_existing_user and hands it to bind. bind looks the three children up
 * in order and either returns a full instance or throws for the first one missing.
 */
package com.belvaro.app.databinding;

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
import com.belvaro.app.R;

public final class FragmentSignInExistingUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton signInContinueButton;

  @NonNull
  public final MaterialTextView signInExistingUserDescriptionTextView;

  @NonNull
  public final MaterialTextView signInExistingUserTitleTextView;

  /**
   * Private, so an instance exists only after bind has found all three views; the two text views
   * share a type, so swapping their arguments would compile unnoticed.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInExistingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; parent lends only its layout params, and an
    // explicit addView attaches when asked, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sign_in_existing_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSignInExistingUserBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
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

      // The cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
      return new FragmentSignInExistingUserBinding((ConstraintLayout) rootView,
          signInContinueButton, signInExistingUserDescriptionTextView,
          signInExistingUserTitleTextView);
    }
    // Example: with the button and description present but the title absent, the third lookup
    // breaks with id set to R.id.signInExistingUserTitleTextView, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
