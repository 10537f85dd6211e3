/*
 * Turns the dialog_belvaro layout into a typed holder. inflate builds the view tree and hands its
 * root to bind, which looks up ten child views by ID and either returns an object whose public
 * final fields point at them or throws. The object keeps no state beyond these references, which
 * are set once in the private constructor, so callers read the fields directly after inflating or
 * binding. bind is the only place instances are created, which is why every field can be marked
 * non-null.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

/**
 * Binds the views of R.layout.dialog_belvaro; the root must be a LinearLayout and all ten
 * child views must be present.
 */
public final class DialogBelvaroBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, typed as LinearLayout because bind casts the
   * passed view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextInputLayout textInputLayoutReps;

  @NonNull
  public final TextInputLayout textInputLayoutSets;

  @NonNull
  public final TextInputEditText textInputReps;

  @NonNull
  public final TextInputEditText textInputSets;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private DialogBelvaroBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton deleteButton,
      @NonNull MaterialTextView descriptionTextView, @NonNull MaterialButton okButton,
      @NonNull RadioGroup radioGroup, @NonNull TextInputLayout textInputLayoutReps,
      @NonNull TextInputLayout textInputLayoutSets, @NonNull TextInputEditText textInputReps,
      @NonNull TextInputEditText textInputSets, @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.descriptionTextView = descriptionTextView;
    this.okButton = okButton;
    this.radioGroup = radioGroup;
    this.textInputLayoutReps = textInputLayoutReps;
    this.textInputLayoutSets = textInputLayoutSets;
    this.textInputReps = textInputReps;
    this.textInputSets = textInputSets;
    this.titleTextView = titleTextView;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static DialogBelvaroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because addView is then called on it
   * directly.
   */
  @NonNull
  public static DialogBelvaroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params, and the inflater's own attach flag is
    // always false. With that flag true the inflater would return the parent instead, so attaching
    // is done by the explicit addView below, and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_belvaro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBelvaroBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below. id is assigned
    // before each lookup, so on a break it still holds the ID that was not found. Lookups run in a
    // fixed order from cancelButton to titleTextView, which decides which ID is named when several
    // are missing.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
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

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.textInputLayoutReps;
      TextInputLayout textInputLayoutReps = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutReps == null) {
        break missingId;
      }

      id = R.id.textInputLayoutSets;
      TextInputLayout textInputLayoutSets = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSets == null) {
        break missingId;
      }

      id = R.id.textInputReps;
      TextInputEditText textInputReps = ViewBindings.findChildViewById(rootView, id);
      if (textInputReps == null) {
        break missingId;
      }

      id = R.id.textInputSets;
      TextInputEditText textInputSets = ViewBindings.findChildViewById(rootView, id);
      if (textInputSets == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if rootView
      // is not a LinearLayout, even when every child was found.
      return new DialogBelvaroBinding((LinearLayout) rootView, cancelButton, deleteButton,
          descriptionTextView, okButton, radioGroup, textInputLayoutReps, textInputLayoutSets,
          textInputReps, textInputSets, titleTextView);
    }
    // For example, if okButton is absent, id still equals R.id.okButton here. getResourceName then
    // yields its full name in package:id/okButton form, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
