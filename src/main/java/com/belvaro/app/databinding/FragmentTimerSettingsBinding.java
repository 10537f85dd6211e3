/*
 * Inflates or wraps the fragment_timer_settings layout and exposes a typed reference to each of
 * its seven required children: a notification-permission button, five SettingsItemView rows and a
 * MaterialToolbar. Every inflate path funnels into bind. bind looks the children up one by one in
 * a fixed order and builds the binding only when all of them are found. If any is absent, the
 * labelled block exits and the method throws with that child's resource name. The public fields
 * are final and filled only in the private constructor, so they stay non-null and unchanged for
 * the binding's lifetime.
 */
package com.belvaro.app.databinding;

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
import com.belvaro.app.R;
import com.belvaro.app.ui.view.SettingsItemView;

public final class FragmentTimerSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonNotificationPermissions;

  /**
   * Like every public field here, this is non-null once bind returns, because bind throws before
   * construction if any lookup fails.
   */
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

  private FragmentTimerSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonNotificationPermissions,
      @NonNull SettingsItemView failureTimerSettingsItemView,
      @NonNull SettingsItemView successTimerSettingsItemView,
      @NonNull SettingsItemView timerSettingsItemView,
      @NonNull SettingsItemView timerSoundSettingsItemView,
      @NonNull SettingsItemView timerVibrationSettingsItemView,
      @NonNull MaterialToolbar toolbar) {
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

  @NonNull
  public static FragmentTimerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attachment happens afterwards via
    // addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_timer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Seven lookups run in the order written. For example, if both timerSoundSettingsItemView and
    // toolbar are missing, id still holds the sound row's id when the block exits, so the message
    // names that row.
    missingId: {
      id = R.id.buttonNotificationPermissions;
      // findChildViewById yields null when no view with this id is under the root. The generic
      // result is cast on assignment, so a view with the right id but another class fails with
      // ClassCastException here instead of reaching the null check.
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

      // R.id.toolbar is one shared id constant, but the search starts from this root, so only a
      // toolbar inside this layout's tree can match.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; another root class fails this cast even after
      // all seven children are found.
      return new FragmentTimerSettingsBinding((ConstraintLayout) rootView,
          buttonNotificationPermissions, failureTimerSettingsItemView, successTimerSettingsItemView,
          timerSettingsItemView, timerSoundSettingsItemView, timerVibrationSettingsItemView,
          toolbar);
    }
    // Converts the id of the first missing view into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
