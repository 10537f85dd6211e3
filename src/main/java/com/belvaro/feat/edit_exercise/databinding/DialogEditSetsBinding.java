/*
 * Turns the set-count dialog's views into typed fields: inflate builds the layout, and bind finds
 * the two buttons, the description and title texts, and the text field with its surrounding
 * layout, then stores them through the private constructor. The root must be a CardView. The first
 * absent id ends bind with a NullPointerException naming it, so callers get either a complete
 * binding or an exception.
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

public final class DialogEditSetsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final MaterialButton okButton;

  /**
   * The wrapper layout and the edit field inside it are bound as separate fields, so a caller can
   * read text from the field while setting state such as an error on the wrapper.
   */
  @NonNull
  public final TextInputLayout textInputLayoutSets;

  @NonNull
  public final TextInputEditText textInputSets;

  @NonNull
  public final MaterialTextView titleTextView;

  private DialogEditSetsBinding(@NonNull CardView rootView, @NonNull MaterialButton cancelButton,
      @NonNull MaterialTextView descriptionTextView, @NonNull MaterialButton okButton,
      @NonNull TextInputLayout textInputLayoutSets, @NonNull TextInputEditText textInputSets,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.okButton = okButton;
    this.textInputLayoutSets = textInputLayoutSets;
    this.textInputSets = textInputSets;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditSetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditSetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. Attaching, when
    // requested, is done afterwards with addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_edit_sets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditSetsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order cancelButton, descriptionTextView, okButton, textInputLayoutSets,
    // textInputSets, titleTextView. id is set before each one, so a break leaves it naming the
    // first absent view.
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

      id = R.id.textInputLayoutSets;
      TextInputLayout textInputLayoutSets = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSets == null) {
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

      // Reached only when all six lookups succeeded. A root that is not a CardView fails here with
      // a ClassCastException, not with the missing-view message.
      return new DialogEditSetsBinding((CardView) rootView, cancelButton, descriptionTextView,
          okButton, textInputLayoutSets, textInputSets, titleTextView);
    }
    // The full resource name of the first absent id is used, so the exception points at the exact
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
