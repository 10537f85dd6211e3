/*
 * Turns the settings screen layout into one object with typed, non-null references to its root
 * LinearLayout, toolbar, version text, go-pro button and eighteen SettingsItemView rows. Both
 * inflate methods end in bind, and callers that already hold an inflated root can call bind
 * directly. bind looks each child up by id in a fixed order. It either builds the object with
 * every reference filled or throws on the first id it cannot find, so a returned instance never
 * holds a null view. Nothing changes after construction, and instances share no state.
 */
package com.belvaro.feat.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.settings.R;
import com.belvaro.lib.ui.view.SettingsItemView;

/**
 * Instances can only come from bind because the constructor is private, so every instance has
 * passed the full set of lookups.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemView askQuestionSettingsItemView;

  @NonNull
  public final SettingsItemView autoLockDisplaySettingsItemView;

  @NonNull
  public final SettingsItemView autoSwitchToWarmupItemView;

  @NonNull
  public final SettingsItemView exportDataItemView;

  @NonNull
  public final AppCompatButton goProButton;

  @NonNull
  public final SettingsItemView googleFitSettingsItemView;

  @NonNull
  public final SettingsItemView guideSettingsItemView;

  @NonNull
  public final SettingsItemView healthConnectSettingsItemView;

  @NonNull
  public final SettingsItemView helpCenterSettingsItemView;

  @NonNull
  public final SettingsItemView pro;

  @NonNull
  public final SettingsItemView profileSettingsItemView;

  @NonNull
  public final SettingsItemView reportIssueSettingsItemView;

  @NonNull
  public final SettingsItemView requestFeatureSettingsItemView;

  @NonNull
  public final SettingsItemView resetSettingsItemView;

  @NonNull
  public final SettingsItemView resetWhatsNewScreen;

  @NonNull
  public final SettingsItemView subscriptionSettingsItemView;

  @NonNull
  public final SettingsItemView themeItemView;

  @NonNull
  public final SettingsItemView timerSettingsItemView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView versionTextView;

  @NonNull
  public final SettingsItemView weightUnitSettingsItemView;

  /**
   * Arguments arrive in the same order as the call at the end of bind, so adding or removing a
   * view means changing both places together.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemView askQuestionSettingsItemView,
      @NonNull SettingsItemView autoLockDisplaySettingsItemView,
      @NonNull SettingsItemView autoSwitchToWarmupItemView,
      @NonNull SettingsItemView exportDataItemView, @NonNull AppCompatButton goProButton,
      @NonNull SettingsItemView googleFitSettingsItemView,
      @NonNull SettingsItemView guideSettingsItemView,
      @NonNull SettingsItemView healthConnectSettingsItemView,
      @NonNull SettingsItemView helpCenterSettingsItemView, @NonNull SettingsItemView pro,
      @NonNull SettingsItemView profileSettingsItemView,
      @NonNull SettingsItemView reportIssueSettingsItemView,
      @NonNull SettingsItemView requestFeatureSettingsItemView,
      @NonNull SettingsItemView resetSettingsItemView,
      @NonNull SettingsItemView resetWhatsNewScreen,
      @NonNull SettingsItemView subscriptionSettingsItemView,
      @NonNull SettingsItemView themeItemView, @NonNull SettingsItemView timerSettingsItemView,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView versionTextView,
      @NonNull SettingsItemView weightUnitSettingsItemView) {
    this.rootView = rootView;
    this.askQuestionSettingsItemView = askQuestionSettingsItemView;
    this.autoLockDisplaySettingsItemView = autoLockDisplaySettingsItemView;
    this.autoSwitchToWarmupItemView = autoSwitchToWarmupItemView;
    this.exportDataItemView = exportDataItemView;
    this.goProButton = goProButton;
    this.googleFitSettingsItemView = googleFitSettingsItemView;
    this.guideSettingsItemView = guideSettingsItemView;
    this.healthConnectSettingsItemView = healthConnectSettingsItemView;
    this.helpCenterSettingsItemView = helpCenterSettingsItemView;
    this.pro = pro;
    this.profileSettingsItemView = profileSettingsItemView;
    this.reportIssueSettingsItemView = reportIssueSettingsItemView;
    this.requestFeatureSettingsItemView = requestFeatureSettingsItemView;
    this.resetSettingsItemView = resetSettingsItemView;
    this.resetWhatsNewScreen = resetWhatsNewScreen;
    this.subscriptionSettingsItemView = subscriptionSettingsItemView;
    this.themeItemView = themeItemView;
    this.timerSettingsItemView = timerSettingsItemView;
    this.toolbar = toolbar;
    this.versionTextView = versionTextView;
    this.weightUnitSettingsItemView = weightUnitSettingsItemView;
  }

  /**
   * Returns the exact view passed to bind, narrowed from the ViewBinding return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root element's layout params are not resolved against
   * any container and the caller must add the view itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so that layout params can be built; attaching is
   * done by hand afterwards.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's result the layout root; with true the inflater would
    // return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view is attached, so if an id is missing the exception is thrown with
    // the view already added to parent.
    return bind(root);
  }

  /**
   * Returns a binding only when all 21 children are found under rootView; rootView itself must be
   * a LinearLayout, or the cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup and never cleared, so when a lookup fails it still holds the id that
    // was not found.
    int id;
    // A labeled block: any failed lookup breaks out to the code below it, skipping later lookups
    // and the return, so leaving the block without returning always ends in the throw.
    missingId: {
      // Lookups run in field declaration order, which decides which id is reported when several
      // views are missing.
      id = R.id.askQuestionSettingsItemView;
      // findChildViewById searches the views under rootView and returns a generic result that is
      // cast to the local's type, so a view with this id but a different class throws
      // ClassCastException here instead of yielding null.
      SettingsItemView askQuestionSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionSettingsItemView == null) {
        break missingId;
      }

      id = R.id.autoLockDisplaySettingsItemView;
      SettingsItemView autoLockDisplaySettingsItemView = ViewBindings.findChildViewById(rootView, id);
      // The first missing view ends the search: if askQuestionSettingsItemView is found but this
      // one is not, id stays R.id.autoLockDisplaySettingsItemView and the remaining 19 lookups
      // never run.
      if (autoLockDisplaySettingsItemView == null) {
        break missingId;
      }

      id = R.id.autoSwitchToWarmupItemView;
      SettingsItemView autoSwitchToWarmupItemView = ViewBindings.findChildViewById(rootView, id);
      if (autoSwitchToWarmupItemView == null) {
        break missingId;
      }

      id = R.id.exportDataItemView;
      SettingsItemView exportDataItemView = ViewBindings.findChildViewById(rootView, id);
      if (exportDataItemView == null) {
        break missingId;
      }

      id = R.id.goProButton;
      AppCompatButton goProButton = ViewBindings.findChildViewById(rootView, id);
      if (goProButton == null) {
        break missingId;
      }

      id = R.id.googleFitSettingsItemView;
      SettingsItemView googleFitSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (googleFitSettingsItemView == null) {
        break missingId;
      }

      id = R.id.guideSettingsItemView;
      SettingsItemView guideSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (guideSettingsItemView == null) {
        break missingId;
      }

      id = R.id.healthConnectSettingsItemView;
      SettingsItemView healthConnectSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (healthConnectSettingsItemView == null) {
        break missingId;
      }

      id = R.id.helpCenterSettingsItemView;
      SettingsItemView helpCenterSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterSettingsItemView == null) {
        break missingId;
      }

      id = R.id.pro;
      SettingsItemView pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.profileSettingsItemView;
      SettingsItemView profileSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsItemView == null) {
        break missingId;
      }

      id = R.id.reportIssueSettingsItemView;
      SettingsItemView reportIssueSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueSettingsItemView == null) {
        break missingId;
      }

      id = R.id.requestFeatureSettingsItemView;
      SettingsItemView requestFeatureSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (requestFeatureSettingsItemView == null) {
        break missingId;
      }

      id = R.id.resetSettingsItemView;
      SettingsItemView resetSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (resetSettingsItemView == null) {
        break missingId;
      }

      id = R.id.resetWhatsNewScreen;
      SettingsItemView resetWhatsNewScreen = ViewBindings.findChildViewById(rootView, id);
      if (resetWhatsNewScreen == null) {
        break missingId;
      }

      id = R.id.subscriptionSettingsItemView;
      SettingsItemView subscriptionSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsItemView == null) {
        break missingId;
      }

      id = R.id.themeItemView;
      SettingsItemView themeItemView = ViewBindings.findChildViewById(rootView, id);
      if (themeItemView == null) {
        break missingId;
      }

      id = R.id.timerSettingsItemView;
      SettingsItemView timerSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (timerSettingsItemView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      MaterialTextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      id = R.id.weightUnitSettingsItemView;
      SettingsItemView weightUnitSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (weightUnitSettingsItemView == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null; the cast of rootView is the last check
      // before construction.
      return new FragmentSettingsBinding((LinearLayout) rootView, askQuestionSettingsItemView,
          autoLockDisplaySettingsItemView, autoSwitchToWarmupItemView, exportDataItemView,
          goProButton, googleFitSettingsItemView, guideSettingsItemView,
          healthConnectSettingsItemView, helpCenterSettingsItemView, pro,
          profileSettingsItemView, reportIssueSettingsItemView, requestFeatureSettingsItemView,
          resetSettingsItemView, resetWhatsNewScreen, subscriptionSettingsItemView, themeItemView,
          timerSettingsItemView, toolbar, versionTextView, weightUnitSettingsItemView);
    }
    // Converts the numeric id kept from the failed step into its resource name in the form
    // package:id/entry, for example ending in id/goProButton when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
