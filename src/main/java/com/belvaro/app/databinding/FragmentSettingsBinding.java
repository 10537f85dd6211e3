/*
 * Binds the settings layout to typed fields: nineteen SettingsItemView rows, a button, a toolbar
 * and a version text view, all under a LinearLayout root. Callers get an instance from either
 * inflate overload, which builds the tree and passes it to bind, or by calling bind on a tree they
 * already hold. bind looks the views up one at a time in a fixed order and fails on the first one
 * missing, so a returned instance has every field non-null. Fields are final and set once, so each
 * object stays tied to the tree it was bound from.
 */
package com.belvaro.app.databinding;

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
import com.belvaro.app.R;
import com.belvaro.app.ui.view.SettingsItemView;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as LinearLayout because bind casts the root it
   * receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Bound from R.id.pro; bind treats it like every other row and fails if it is absent.
   */
  @NonNull
  public final SettingsItemView pro;

  @NonNull
  public final SettingsItemView profileSettingsItemView;

  @NonNull
  public final SettingsItemView quickSettingsTileItemView;

  @NonNull
  public final SettingsItemView rateThisAppSettingsItemView;

  @NonNull
  public final SettingsItemView remindersSettingsItemView;

  @NonNull
  public final SettingsItemView reportIssueSettingsItemView;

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

  @NonNull
  public final SettingsItemView widgetItemView;

  /**
   * Private, so only bind can create an instance, after all lookups pass. Nineteen parameters
   * share the SettingsItemView type, so the argument order in bind must match this list: a swap
   * would still compile but put rows in the wrong fields.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemView autoLockDisplaySettingsItemView,
      @NonNull SettingsItemView autoSwitchToWarmupItemView,
      @NonNull SettingsItemView exportDataItemView, @NonNull AppCompatButton goProButton,
      @NonNull SettingsItemView googleFitSettingsItemView,
      @NonNull SettingsItemView guideSettingsItemView,
      @NonNull SettingsItemView healthConnectSettingsItemView,
      @NonNull SettingsItemView helpCenterSettingsItemView, @NonNull SettingsItemView pro,
      @NonNull SettingsItemView profileSettingsItemView,
      @NonNull SettingsItemView quickSettingsTileItemView,
      @NonNull SettingsItemView rateThisAppSettingsItemView,
      @NonNull SettingsItemView remindersSettingsItemView,
      @NonNull SettingsItemView reportIssueSettingsItemView,
      @NonNull SettingsItemView resetWhatsNewScreen,
      @NonNull SettingsItemView subscriptionSettingsItemView,
      @NonNull SettingsItemView themeItemView, @NonNull SettingsItemView timerSettingsItemView,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView versionTextView,
      @NonNull SettingsItemView weightUnitSettingsItemView, @NonNull SettingsItemView widgetItemView) {
    this.rootView = rootView;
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
    this.quickSettingsTileItemView = quickSettingsTileItemView;
    this.rateThisAppSettingsItemView = rateThisAppSettingsItemView;
    this.remindersSettingsItemView = remindersSettingsItemView;
    this.reportIssueSettingsItemView = reportIssueSettingsItemView;
    this.resetWhatsNewScreen = resetWhatsNewScreen;
    this.subscriptionSettingsItemView = subscriptionSettingsItemView;
    this.themeItemView = themeItemView;
    this.timerSettingsItemView = timerSettingsItemView;
    this.toolbar = toolbar;
    this.versionTextView = versionTextView;
    this.weightUnitSettingsItemView = weightUnitSettingsItemView;
    this.widgetItemView = widgetItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object bind was given, so changes made through it show in the inflated
    // tree.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build the root's layout params from, and
    // nothing is attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed even when attachToParent is true, so parent only lends layout params
    // and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The block ends either in the return at its bottom or in a break, so code after the block
    // runs only with id naming a view that was not found.
    missingId: {
      // Lookups run in this order, so when several views are missing, the error names the one
      // checked first, for example this one before widgetItemView.
      id = R.id.autoLockDisplaySettingsItemView;
      SettingsItemView autoLockDisplaySettingsItemView = ViewBindings.findChildViewById(rootView, id);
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

      // This lookup expects an AppCompatButton rather than a SettingsItemView; the generic result
      // is cast on assignment, so a view of another class under this id throws ClassCastException
      // instead of the missing-view error.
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

      id = R.id.quickSettingsTileItemView;
      SettingsItemView quickSettingsTileItemView = ViewBindings.findChildViewById(rootView, id);
      if (quickSettingsTileItemView == null) {
        break missingId;
      }

      id = R.id.rateThisAppSettingsItemView;
      SettingsItemView rateThisAppSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (rateThisAppSettingsItemView == null) {
        break missingId;
      }

      id = R.id.remindersSettingsItemView;
      SettingsItemView remindersSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (remindersSettingsItemView == null) {
        break missingId;
      }

      id = R.id.reportIssueSettingsItemView;
      SettingsItemView reportIssueSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueSettingsItemView == null) {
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

      // Along with goProButton and versionTextView below, this is one of the three lookups whose
      // type is not SettingsItemView.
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

      // Last of the twenty-two lookups; reaching the return below means every view was found.
      id = R.id.widgetItemView;
      SettingsItemView widgetItemView = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, autoLockDisplaySettingsItemView,
          autoSwitchToWarmupItemView, exportDataItemView, goProButton, googleFitSettingsItemView,
          guideSettingsItemView, healthConnectSettingsItemView, helpCenterSettingsItemView, pro,
          profileSettingsItemView, quickSettingsTileItemView, rateThisAppSettingsItemView,
          remindersSettingsItemView, reportIssueSettingsItemView, resetWhatsNewScreen,
          subscriptionSettingsItemView, themeItemView, timerSettingsItemView, toolbar, versionTextView,
          weightUnitSettingsItemView, widgetItemView);
    }
    // Example: if only helpCenterSettingsItemView is missing, the first seven lookups succeed, the
    // eighth breaks with id set to R.id.helpCenterSettingsItemView, and the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception carrying its resource name, so no instance with a
    // null field can leave bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
