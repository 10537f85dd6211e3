/*
 * Exposes the sign-in warning screen's views as typed fields: a toolbar, a NestedScrollView,
 * sign-in and sign-up buttons, and a text view held in dontAskAgainButton. Both inflate overloads
 * build the tree from R.layout.activity_sign_in_warning and finish in bind. bind checks all five
 * children in field order and builds the holder only when every one was found.
 */
package com.belvaro.feat.sign_in.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ActivitySignInWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a MaterialTextView, so the view carrying this id in the layout must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialTextView dontAskAgainButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final MaterialButton signUpButton;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivitySignInWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView dontAskAgainButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull MaterialButton signInButton, @NonNull MaterialButton signUpButton,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.dontAskAgainButton = dontAskAgainButton;
    this.nestedScrollView = nestedScrollView;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; addView below does the attaching. A
    // true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_sign_in_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInWarningBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The checks run dontAskAgainButton, nestedScrollView, signInButton, signUpButton, toolbar.
      // If both signInButton and toolbar are missing, only signInButton is reported, because the
      // first break leaves the block.
      id = R.id.dontAskAgainButton;
      MaterialTextView dontAskAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (dontAskAgainButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.signInButton;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the root itself must be a ConstraintLayout or
      // the cast throws.
      return new ActivitySignInWarningBinding((ConstraintLayout) rootView, dontAskAgainButton,
          nestedScrollView, signInButton, signUpButton, toolbar);
    }
    // id is whatever the last executed assignment set. getResourceName turns it into the
    // package:type/entry form, and throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
