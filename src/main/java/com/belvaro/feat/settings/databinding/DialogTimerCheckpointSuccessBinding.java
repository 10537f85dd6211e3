/*
 * Binds the dialog_timer_checkpoint_success layout: a CardView root with cancel and OK
 * MaterialButtons, minute and second NumberPickers, and a MaterialTextView title. inflate builds
 * the view tree and passes it to bind. bind finds the five children by id and throws at the first
 * absent one. Otherwise it casts the root and builds the instance. Picker ranges and values are
 * left to the caller.
 */
package com.belvaro.feat.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.settings.R;

public final class DialogTimerCheckpointSuccessBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton okButton;

  /**
   * The minutes and seconds are held in two independent pickers. A caller needing one duration
   * must read both.
   */
  @NonNull
  public final NumberPicker successPickerMinutes;

  @NonNull
  public final NumberPicker successPickerSeconds;

  @NonNull
  public final MaterialTextView titleTextView;

  private DialogTimerCheckpointSuccessBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton okButton,
      @NonNull NumberPicker successPickerMinutes, @NonNull NumberPicker successPickerSeconds,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.successPickerMinutes = successPickerMinutes;
    this.successPickerSeconds = successPickerSeconds;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimerCheckpointSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimerCheckpointSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent only affects layout params. The explicit add
    // afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_timer_checkpoint_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimerCheckpointSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order here is cancel, ok, minutes, seconds, title, which differs from the failure
    // dialog. So with okButton and titleTextView both absent, the error names okButton.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.successPickerMinutes;
      NumberPicker successPickerMinutes = ViewBindings.findChildViewById(rootView, id);
      if (successPickerMinutes == null) {
        break missingId;
      }

      id = R.id.successPickerSeconds;
      NumberPicker successPickerSeconds = ViewBindings.findChildViewById(rootView, id);
      if (successPickerSeconds == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast runs only once all children are found. A root of another type throws
      // ClassCastException here, not the missing-view exception.
      return new DialogTimerCheckpointSuccessBinding((CardView) rootView, cancelButton, okButton,
          successPickerMinutes, successPickerSeconds, titleTextView);
    }
    // id still holds the id whose lookup returned null. It is resolved to a resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
