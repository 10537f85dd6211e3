/*
 * Binds the dialog_edit_deload_frequency layout: a CardView with a title, a description, a
 * RadioGroup holding the after1Fail, after2Fails and after3Fails RadioButtons, and OK and cancel
 * buttons. Both inflate overloads end in bind. bind resolves the eight child views by ID and
 * returns a holder whose public fields give direct access to them. Which option is checked, and
 * what it means, is left to the caller.
 */
package com.belvaro.feat.edit_exercise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.edit_exercise.R;

public final class DialogEditDeloadFrequencyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RadioButton after1Fail;

  @NonNull
  public final RadioButton after2Fails;

  @NonNull
  public final RadioButton after3Fails;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final RadioGroup radioGroupDeloadFrequencies;

  @NonNull
  public final MaterialTextView titleTextView;

  private DialogEditDeloadFrequencyBinding(@NonNull CardView rootView,
      @NonNull RadioButton after1Fail, @NonNull RadioButton after2Fails,
      @NonNull RadioButton after3Fails, @NonNull MaterialButton cancelButton,
      @NonNull MaterialTextView descriptionTextView, @NonNull MaterialButton okButton,
      @NonNull RadioGroup radioGroupDeloadFrequencies, @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.after1Fail = after1Fail;
    this.after2Fails = after2Fails;
    this.after3Fails = after3Fails;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.okButton = okButton;
    this.radioGroupDeloadFrequencies = radioGroupDeloadFrequencies;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditDeloadFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditDeloadFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the CardView itself; attaching to parent is
    // a separate step, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_deload_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditDeloadFrequencyBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order: the three radio buttons, the cancel button, the
    // description, the OK button, the group, then the title. The first null result breaks out and
    // throws. For example, a missing radioGroupDeloadFrequencies is reported after six successful
    // lookups, and titleTextView is never checked. findChildViewById searches the root's
    // descendants, so the buttons nested inside the RadioGroup are still found.
    int id;
    missingId: {
      id = R.id.after1Fail;
      RadioButton after1Fail = ViewBindings.findChildViewById(rootView, id);
      if (after1Fail == null) {
        break missingId;
      }

      id = R.id.after2Fails;
      RadioButton after2Fails = ViewBindings.findChildViewById(rootView, id);
      if (after2Fails == null) {
        break missingId;
      }

      id = R.id.after3Fails;
      RadioButton after3Fails = ViewBindings.findChildViewById(rootView, id);
      if (after3Fails == null) {
        break missingId;
      }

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

      id = R.id.radioGroupDeloadFrequencies;
      RadioGroup radioGroupDeloadFrequencies = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupDeloadFrequencies == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Only reached when every view was found. The root must be a CardView, or this cast throws
      // ClassCastException.
      return new DialogEditDeloadFrequencyBinding((CardView) rootView, after1Fail, after2Fails,
          after3Fails, cancelButton, descriptionTextView, okButton, radioGroupDeloadFrequencies,
          titleTextView);
    }
    // The message carries the full resource name of the first ID that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
