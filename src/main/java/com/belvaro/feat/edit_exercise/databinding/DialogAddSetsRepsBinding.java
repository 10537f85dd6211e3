/*
 * Binds the dialog_add_sets_reps layout: a CardView holding a title and description, sets and reps
 * text fields inside their TextInputLayouts, and OK and cancel buttons. inflate builds the view
 * tree and passes its root to bind. bind looks up every child by ID in a fixed order and builds
 * the holder only when all eight are found. Callers work with the views through the public final
 * fields; nothing here reads input or sets listeners.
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

public final class DialogAddSetsRepsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final MaterialButton okButton;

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

  private DialogAddSetsRepsBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialTextView descriptionTextView,
      @NonNull MaterialButton okButton, @NonNull TextInputLayout textInputLayoutReps,
      @NonNull TextInputLayout textInputLayoutSets, @NonNull TextInputEditText textInputReps,
      @NonNull TextInputEditText textInputSets, @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.okButton = okButton;
    this.textInputLayoutReps = textInputLayoutReps;
    this.textInputLayoutSets = textInputLayoutSets;
    this.textInputReps = textInputReps;
    this.textInputSets = textInputSets;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddSetsRepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddSetsRepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the returned view as the CardView root that bind casts,
    // whether or not it is attached afterwards. If attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_add_sets_reps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddSetsRepsBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up at that moment. When a lookup fails and control
    // breaks out of the labelled block, the exception therefore names exactly that view. The
    // search stops at the first missing view: if okButton is absent, cancelButton and
    // descriptionTextView have already been found, the later five IDs are never checked, and the
    // message names okButton's ID.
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

      // This line runs only when all eight lookups returned non-null. The cast assumes the layout
      // root is a CardView and throws ClassCastException otherwise.
      return new DialogAddSetsRepsBinding((CardView) rootView, cancelButton, descriptionTextView,
          okButton, textInputLayoutReps, textInputLayoutSets, textInputReps, textInputSets,
          titleTextView);
    }
    // getResourceName returns the full package:type/entry name of the failing ID. The failure is
    // raised as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
