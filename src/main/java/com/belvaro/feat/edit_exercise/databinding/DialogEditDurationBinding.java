/*
 * Binds the dialog_edit_duration layout: a CardView with a title, a description, a duration text
 * field inside its TextInputLayout, and OK and cancel buttons. Both inflate overloads end in bind,
 * which also serves callers that already hold the inflated view. bind finds the six children by ID
 * and builds an immutable holder only when all of them are present. Reading or checking the
 * duration text is up to the code that uses these fields.
 */
package com.belvaro.feat.edit_exercise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.edit_exercise.R;

public final class DialogEditDurationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextInputEditText textInputDuration;

  @NonNull
  public final TextInputLayout textInputLayoutDuration;

  @NonNull
  public final MaterialTextView titleTextView;

  private DialogEditDurationBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialTextView descriptionTextView,
      @NonNull MaterialButton okButton, @NonNull TextInputEditText textInputDuration,
      @NonNull TextInputLayout textInputLayoutDuration, @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.okButton = okButton;
    this.textInputDuration = textInputDuration;
    this.textInputLayoutDuration = textInputLayoutDuration;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the CardView itself for bind to cast.
    // Attaching, when asked, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditDurationBinding bind(@NonNull View rootView) {
    // The six lookups run in a fixed order and stop at the first null result, which is then
    // reported. If textInputLayoutDuration is missing but textInputDuration exists, four lookups
    // succeed and the error names textInputLayoutDuration; the title is not checked.
    int id;
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.textInputDuration;
      TextInputEditText textInputDuration = ViewBindings.findChildViewById(rootView, id);
      if (textInputDuration == null) {
        break missingId;
      }

      id = R.id.textInputLayoutDuration;
      TextInputLayout textInputLayoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutDuration == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all six views are found. A root that is not a CardView makes the cast
      // throw ClassCastException.
      return new DialogEditDurationBinding((CardView) rootView, cancelButton, descriptionTextView,
          okButton, textInputDuration, textInputLayoutDuration, titleTextView);
    }
    // Resolves the failing ID to its package:type/entry name so the NullPointerException message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
