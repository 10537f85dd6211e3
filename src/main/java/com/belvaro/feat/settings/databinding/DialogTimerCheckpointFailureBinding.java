/*
 * Binds the dialog_timer_checkpoint_failure layout: a CardView root with OK and cancel
 * MaterialButtons, two NumberPickers for minutes and seconds, and a MaterialTextView title.
 * inflate creates the tree and calls bind. bind looks up the five children by id in a fixed order
 * and throws naming the first one absent. Otherwise it casts the root and stores the views.
 * Nothing here sets picker ranges or values.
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

public final class DialogTimerCheckpointFailureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * The minutes and seconds pickers are separate views. Any combined duration has to be computed
   * by the caller from both.
   */
  @NonNull
  public final NumberPicker failurePickerMinutes;

  @NonNull
  public final NumberPicker failurePickerSeconds;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final MaterialTextView titleTextView;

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

  @NonNull
  public static DialogTimerCheckpointFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent only when attachToParent is true. That path
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_timer_checkpoint_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimerCheckpointFailureBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is cancel, minutes, seconds, ok, title. With both pickers missing, the loop breaks
    // at failurePickerMinutes, and that name appears in the error.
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

      // The root cast happens only after all five lookups succeed. A root that is not a CardView
      // throws ClassCastException instead.
      return new DialogTimerCheckpointFailureBinding((CardView) rootView, cancelButton,
          failurePickerMinutes, failurePickerSeconds, okButton, titleTextView);
    }
    // id is whichever lookup broke out of the block. Its resource name is appended to the message,
    // and getResourceName itself throws if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
