/*
 * Inflates or wraps the fragment_sign_in_new_user layout and exposes its ConstraintLayout root,
 * one MaterialButton and two MaterialTextViews as final fields. Both inflate overloads end in
 * bind, and bind is the only caller of the private constructor. A binding therefore exists only
 * after all three children have been found under the root. A missing child makes bind throw rather
 * than return a partial binding.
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
    // Supplies no parent, so the root gets no container layout params and is not attached; the
    // caller adds getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become params that suit it, and
    // attachment is left to the next step. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sign_in_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInNewUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this order, so if both text views are absent the message names
    // signInNewUserDescriptionTextView, since it is checked first.
    missingId: {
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

      // The root itself must be a ConstraintLayout; any other root class fails this cast with
      // ClassCastException even when all three children exist.
      return new FragmentSignInNewUserBinding((ConstraintLayout) rootView, signInContinueButton,
          signInNewUserDescriptionTextView, signInNewUserTitleTextView);
    }
    // Turns the numeric id left in id into a resource name of the form package:id/entry, so the
    // error names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
