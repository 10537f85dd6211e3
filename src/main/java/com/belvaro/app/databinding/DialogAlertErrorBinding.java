/*
 * Binds the dialog_alert_error layout, whose root is a CardView, to its confirm button and
 * description text view. Each inflate variant creates the root detached, optionally adds it to a
 * parent, and calls bind. bind finds confirmButton and then descriptionTextView by ID and throws a
 * NullPointerException naming the first one missing.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class DialogAlertErrorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  private DialogAlertErrorBinding(@NonNull CardView rootView, @NonNull MaterialButton confirmButton,
      @NonNull MaterialTextView descriptionTextView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.descriptionTextView = descriptionTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is created detached and takes no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops inflation from attaching; addView does it instead, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_alert_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertErrorBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set just before each search, a missing descriptionTextView leaves id as
    // R.id.descriptionTextView when the break reaches the error path.
    missingId: {
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The CardView cast runs only after both views are found; a root of another type throws
      // ClassCastException here.
      return new DialogAlertErrorBinding((CardView) rootView, confirmButton, descriptionTextView);
    }
    // Only reached through a break; the stored ID's resource name becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
