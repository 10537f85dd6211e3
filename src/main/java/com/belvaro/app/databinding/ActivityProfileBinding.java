/*
 * Binds the profile screen layout into one object. It holds the toolbar, the sign-in card, two
 * divider frames, and the settings rows for name, email, age, gender, height, weight, sign-out and
 * account deletion. inflate builds the tree from R.layout.activity_profile and passes its top view
 * to bind, which resolves each child by ID in turn and fails on the first one absent.
 * profileLayout is not looked up: it is the root LinearLayout itself, so it and getRoot return the
 * same object.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.belvaro.app.R;
import com.belvaro.app.ui.view.SettingsItemView;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemView ageItemView;

  @NonNull
  public final SettingsItemView deleteAccountItemView;

  @NonNull
  public final SettingsItemView emailItemView;

  @NonNull
  public final SettingsItemView genderItemView;

  @NonNull
  public final SettingsItemView heightItemView;

  @NonNull
  public final FrameLayout horizontalLine1;

  @NonNull
  public final FrameLayout horizontalLine2;

  @NonNull
  public final SettingsItemView nameItemView;

  /**
   * Holds the same LinearLayout as rootView, so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final MaterialCardView signInButton;

  @NonNull
  public final SettingsItemView signOutItemView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SettingsItemView weightItemView;

  private ActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemView ageItemView, @NonNull SettingsItemView deleteAccountItemView,
      @NonNull SettingsItemView emailItemView, @NonNull SettingsItemView genderItemView,
      @NonNull SettingsItemView heightItemView, @NonNull FrameLayout horizontalLine1,
      @NonNull FrameLayout horizontalLine2, @NonNull SettingsItemView nameItemView,
      @NonNull LinearLayout profileLayout, @NonNull MaterialCardView signInButton,
      @NonNull SettingsItemView signOutItemView, @NonNull MaterialToolbar toolbar,
      @NonNull SettingsItemView weightItemView) {
    this.rootView = rootView;
    this.ageItemView = ageItemView;
    this.deleteAccountItemView = deleteAccountItemView;
    this.emailItemView = emailItemView;
    this.genderItemView = genderItemView;
    this.heightItemView = heightItemView;
    this.horizontalLine1 = horizontalLine1;
    this.horizontalLine2 = horizontalLine2;
    this.nameItemView = nameItemView;
    this.profileLayout = profileLayout;
    this.signInButton = signInButton;
    this.signOutItemView = signOutItemView;
    this.toolbar = toolbar;
    this.weightItemView = weightItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent only supplies layout params. With
    // attachToParent true it is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the exception below. id always
    // holds the ID last searched for, so the message names the first missing view in the listed
    // order. For example, a layout lacking both heightItemView and weightItemView reports
    // heightItemView.
    missingId: {
      id = R.id.ageItemView;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view matches.
      SettingsItemView ageItemView = ViewBindings.findChildViewById(rootView, id);
      if (ageItemView == null) {
        break missingId;
      }

      id = R.id.deleteAccountItemView;
      SettingsItemView deleteAccountItemView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountItemView == null) {
        break missingId;
      }

      id = R.id.emailItemView;
      SettingsItemView emailItemView = ViewBindings.findChildViewById(rootView, id);
      if (emailItemView == null) {
        break missingId;
      }

      id = R.id.genderItemView;
      SettingsItemView genderItemView = ViewBindings.findChildViewById(rootView, id);
      if (genderItemView == null) {
        break missingId;
      }

      id = R.id.heightItemView;
      SettingsItemView heightItemView = ViewBindings.findChildViewById(rootView, id);
      if (heightItemView == null) {
        break missingId;
      }

      id = R.id.horizontalLine1;
      FrameLayout horizontalLine1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine1 == null) {
        break missingId;
      }

      id = R.id.horizontalLine2;
      FrameLayout horizontalLine2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine2 == null) {
        break missingId;
      }

      id = R.id.nameItemView;
      SettingsItemView nameItemView = ViewBindings.findChildViewById(rootView, id);
      if (nameItemView == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast directly, which throws ClassCastException if the
      // top view is not a LinearLayout. The cast runs before the remaining lookups, so a wrong
      // root type is reported even when later views are also missing.
      LinearLayout profileLayout = (LinearLayout) rootView;

      id = R.id.signInButton;
      MaterialCardView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signOutItemView;
      SettingsItemView signOutItemView = ViewBindings.findChildViewById(rootView, id);
      if (signOutItemView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.weightItemView;
      SettingsItemView weightItemView = ViewBindings.findChildViewById(rootView, id);
      if (weightItemView == null) {
        break missingId;
      }

      return new ActivityProfileBinding((LinearLayout) rootView, ageItemView,
          deleteAccountItemView, emailItemView, genderItemView, heightItemView, horizontalLine1,
          horizontalLine2, nameItemView, profileLayout, signInButton, signOutItemView, toolbar,
          weightItemView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for a readable
    // message. It throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
