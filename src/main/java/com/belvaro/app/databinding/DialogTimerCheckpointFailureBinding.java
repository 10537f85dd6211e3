/*
 * Inflates dialog_timer_checkpoint_failure and binds its CardView root, two buttons, a title text
 * view and two NumberPickers into public final fields. Control runs from inflate to bind, which
 * finds each child by ID and passes them to the private constructor, or throws naming the first ID
 * it could not find. The binding sets no picker ranges or values; the pickers keep whatever the
 * layout or the caller gives them.
 */
package com.belvaro.app.databinding;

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
import com.belvaro.app.R;

/**
 * Instances hold fixed references only, so one binding stays tied to the single view tree it was
 * built from.
 */
public final class DialogTimerCheckpointFailureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final NumberPicker failurePickerMinutes;

  @NonNull
  public final NumberPicker failurePickerSeconds;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * Private, with bind as the only caller, so every field is known to be non-null.
   */
  private DialogTimerCheckpointFailureBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull NumberPicker failurePickerMinutes,
      @NonNull NumberPicker failurePickerSeconds, @NonNull MaterialButton okButton,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.failurePickerMinutes = failurePickerMinutes;
    this.failurePickerSeconds = failurePickerSeconds;
    this.okButton = okButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimerCheckpointFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is invoked on it.
   */
  @NonNull
  public static DialogTimerCheckpointFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false, so the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.dialog_timer_checkpoint_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimerCheckpointFailureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup first stores its ID in id, so after a break id still identifies the absent view.
    // The order is cancelButton, the minutes picker, the seconds picker, okButton, then
    // titleTextView.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.failurePickerMinutes;
      NumberPicker failurePickerMinutes = ViewBindings.findChildViewById(rootView, id);
      if (failurePickerMinutes == null) {
        break missingId;
      }

      id = R.id.failurePickerSeconds;
      NumberPicker failurePickerSeconds = ViewBindings.findChildViewById(rootView, id);
      if (failurePickerSeconds == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded; the CardView cast throws ClassCastException for
      // any other root type.
      return new DialogTimerCheckpointFailureBinding((CardView) rootView, cancelButton,
          failurePickerMinutes, failurePickerSeconds, okButton, titleTextView);
    }
    // For example, with failurePickerSeconds missing, id still holds R.id.failurePickerSeconds
    // here, and the message ends in its id/failurePickerSeconds resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
