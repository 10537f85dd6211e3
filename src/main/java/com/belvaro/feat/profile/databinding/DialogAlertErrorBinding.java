/*
 * Binds the dialog_alert_error layout, a CardView holding a confirm button and a description text,
 * and exposes both children as public fields. inflate creates the view tree detached, optionally
 * adds it to the parent, and always finishes in bind, which finds each child by id and builds the
 * binding only when all are found.
 */
package com.belvaro.feat.profile.databinding;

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
import com.belvaro.feat.profile.R;

public final class DialogAlertErrorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  private DialogAlertErrorBinding(@NonNull CardView rootView,
      @NonNull MaterialButton confirmButton, @NonNull MaterialTextView descriptionTextView) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertErrorBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id at the first
    // child not found; for example, with no confirmButton the block exits at once,
    // descriptionTextView is never searched, and the message names confirmButton.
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

      return new DialogAlertErrorBinding((CardView) rootView, confirmButton, descriptionTextView);
    }
    // Turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
