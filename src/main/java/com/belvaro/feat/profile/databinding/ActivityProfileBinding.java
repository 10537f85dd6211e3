/*
 * Gives typed access to the views of the profile screen layout, so callers use fields instead of
 * repeated id lookups. Either inflate method ends in bind, and a caller may also pass an
 * already-inflated root to bind directly. bind looks up twelve child views by id in a fixed order.
 * It builds the object only when all twelve are found; otherwise it throws and names the first id
 * it could not find. Each reference is final and set once in the private constructor.
 */
package com.belvaro.feat.profile.databinding;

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
import com.belvaro.feat.profile.R;
import com.belvaro.lib.ui.view.SettingsItemView;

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

  @NonNull
  public final MaterialCardView signInButton;

  @NonNull
  public final SettingsItemView signOutItemView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SettingsItemView weightItemView;

  /**
   * The constructor is private, so every instance comes from bind, which passes only views it has
   * already checked for null.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemView ageItemView, @NonNull SettingsItemView deleteAccountItemView,
      @NonNull SettingsItemView emailItemView, @NonNull SettingsItemView genderItemView,
      @NonNull SettingsItemView heightItemView, @NonNull FrameLayout horizontalLine1,
      @NonNull FrameLayout horizontalLine2, @NonNull SettingsItemView nameItemView,
      @NonNull MaterialCardView signInButton, @NonNull SettingsItemView signOutItemView,
      @NonNull MaterialToolbar toolbar, @NonNull SettingsItemView weightItemView) {
    this.rootView = rootView;
    this.ageItemView = ageItemView;
    this.deleteAccountItemView = deleteAccountItemView;
    this.emailItemView = emailItemView;
    this.genderItemView = genderItemView;
    this.heightItemView = heightItemView;
    this.horizontalLine1 = horizontalLine1;
    this.horizontalLine2 = horizontalLine2;
    this.nameItemView = nameItemView;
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
    // With a null parent the inflater ignores the root's layout_ attributes and leaves it
    // detached, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent so it can build layout params of the parent's type, but
    // attachToRoot stays false. With true it would return the parent instead of the inflated root,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that failed.
    // For example, if the first eleven are found and weightItemView is absent, id is
    // R.id.weightItemView when the block exits.
    missingId: {
      id = R.id.ageItemView;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id.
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

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityProfileBinding((LinearLayout) rootView, ageItemView, deleteAccountItemView,
          emailItemView, genderItemView, heightItemView, horizontalLine1, horizontalLine2,
          nameItemView, signInButton, signOutItemView, toolbar, weightItemView);
    }
    // getResourceName returns a full name of the form package:type/entry. A missing toolbar, for
    // example, gives a name ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
