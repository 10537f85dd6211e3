/*
 * Binds the timer settings layout, rooted in a ConstraintLayout, to typed references for a
 * notification-permissions button, five SettingsItemView rows and a toolbar. Inflation goes
 * through bind, which checks all seven children in a fixed order and throws on the first missing
 * one, so an instance never has a null field.
 */
package com.belvaro.feat.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.belvaro.feat.settings.R;
import com.belvaro.lib.ui.view.SettingsItemView;

/**
 * Only bind can construct this, through the private constructor, after every lookup has succeeded.
 */
public final class FragmentTimerSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout; bind's cast fails with ClassCastException if
   * the given root is any other class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonNotificationPermissions;

  @NonNull
  public final SettingsItemView failureTimerSettingsItemView;

  @NonNull
  public final SettingsItemView successTimerSettingsItemView;

  @NonNull
  public final SettingsItemView timerSettingsItemView;

  @NonNull
  public final SettingsItemView timerSoundSettingsItemView;

  @NonNull
  public final SettingsItemView timerVibrationSettingsItemView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameter order matches the call in bind and must change with it when the layout gains or
   * loses a view.
   */
  private FragmentTimerSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonNotificationPermissions,
      @NonNull SettingsItemView failureTimerSettingsItemView,
      @NonNull SettingsItemView successTimerSettingsItemView,
      @NonNull SettingsItemView timerSettingsItemView,
      @NonNull SettingsItemView timerSoundSettingsItemView,
      @NonNull SettingsItemView timerVibrationSettingsItemView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.buttonNotificationPermissions = buttonNotificationPermissions;
    this.failureTimerSettingsItemView = failureTimerSettingsItemView;
    this.successTimerSettingsItemView = successTimerSettingsItemView;
    this.timerSettingsItemView = timerSettingsItemView;
    this.timerSoundSettingsItemView = timerSoundSettingsItemView;
    this.timerVibrationSettingsItemView = timerVibrationSettingsItemView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater, and attaching is done afterwards by
   * hand, so the inflater keeps returning the layout root that bind expects.
   */
  @NonNull
  public static FragmentTimerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timer_settings, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after attaching, so a missing id throws even though the view is already in parent.
    return bind(root);
  }

  /**
   * Seven lookups run in declaration order and stop at the first null; for example, if only
   * toolbar is absent, the six earlier lookups succeed, id is left at R.id.toolbar and the throw
   * below names that view.
   */
  @NonNull
  public static FragmentTimerSettingsBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.buttonNotificationPermissions;
      // A view with this id that is not an AppCompatButton causes ClassCastException on assignment
      // rather than a null result.
      AppCompatButton buttonNotificationPermissions = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotificationPermissions == null) {
        break missingId;
      }

      id = R.id.failureTimerSettingsItemView;
      SettingsItemView failureTimerSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (failureTimerSettingsItemView == null) {
        break missingId;
      }

      id = R.id.successTimerSettingsItemView;
      SettingsItemView successTimerSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (successTimerSettingsItemView == null) {
        break missingId;
      }

      id = R.id.timerSettingsItemView;
      SettingsItemView timerSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (timerSettingsItemView == null) {
        break missingId;
      }

      id = R.id.timerSoundSettingsItemView;
      SettingsItemView timerSoundSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (timerSoundSettingsItemView == null) {
        break missingId;
      }

      id = R.id.timerVibrationSettingsItemView;
      SettingsItemView timerVibrationSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (timerVibrationSettingsItemView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentTimerSettingsBinding((ConstraintLayout) rootView,
          buttonNotificationPermissions, failureTimerSettingsItemView,
          successTimerSettingsItemView, timerSettingsItemView, timerSoundSettingsItemView,
          timerVibrationSettingsItemView, toolbar);
    }
    // Resolves the remembered id to its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
