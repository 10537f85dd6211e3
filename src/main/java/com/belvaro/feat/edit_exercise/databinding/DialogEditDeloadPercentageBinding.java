/*
 * Binds the dialog_edit_deload_percentage layout: a CardView with a title, a description, a
 * RadioGroup of five RadioButtons from item5Percent to item25Percent, and OK and cancel buttons.
 * inflate creates the tree and hands its root to bind. bind resolves all ten child views by ID, or
 * fails on the first one it cannot find. The resulting holder exposes each view as a public final
 * field; selection handling lives with the caller.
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

public final class DialogEditDeloadPercentageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final RadioButton item10Percent;

  @NonNull
  public final RadioButton item15Percent;

  @NonNull
  public final RadioButton item20Percent;

  @NonNull
  public final RadioButton item25Percent;

  @NonNull
  public final RadioButton item5Percent;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final RadioGroup radioGroupDeloadPercentages;

  @NonNull
  public final MaterialTextView titleTextView;

  private DialogEditDeloadPercentageBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialTextView descriptionTextView,
      @NonNull RadioButton item10Percent, @NonNull RadioButton item15Percent,
      @NonNull RadioButton item20Percent, @NonNull RadioButton item25Percent,
      @NonNull RadioButton item5Percent, @NonNull MaterialButton okButton,
      @NonNull RadioGroup radioGroupDeloadPercentages, @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.item10Percent = item10Percent;
    this.item15Percent = item15Percent;
    this.item20Percent = item20Percent;
    this.item25Percent = item25Percent;
    this.item5Percent = item5Percent;
    this.okButton = okButton;
    this.radioGroupDeloadPercentages = radioGroupDeloadPercentages;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditDeloadPercentageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditDeloadPercentageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the CardView, not the parent, comes back. It is added to
    // parent only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_edit_deload_percentage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditDeloadPercentageBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the exception can name the view that was missing. The order
    // follows the ID names, so item5Percent is checked after item25Percent, just before okButton.
    // If both item25Percent and item5Percent are missing, the message names item25Percent, because
    // the search stops at the first failure.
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

      id = R.id.item10Percent;
      RadioButton item10Percent = ViewBindings.findChildViewById(rootView, id);
      if (item10Percent == null) {
        break missingId;
      }

      id = R.id.item15Percent;
      RadioButton item15Percent = ViewBindings.findChildViewById(rootView, id);
      if (item15Percent == null) {
        break missingId;
      }

      id = R.id.item20Percent;
      RadioButton item20Percent = ViewBindings.findChildViewById(rootView, id);
      if (item20Percent == null) {
        break missingId;
      }

      id = R.id.item25Percent;
      RadioButton item25Percent = ViewBindings.findChildViewById(rootView, id);
      if (item25Percent == null) {
        break missingId;
      }

      id = R.id.item5Percent;
      RadioButton item5Percent = ViewBindings.findChildViewById(rootView, id);
      if (item5Percent == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.radioGroupDeloadPercentages;
      RadioGroup radioGroupDeloadPercentages = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupDeloadPercentages == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // All ten views are non-null at this point. The field order in the constructor call must
      // match its parameter list, because five of the arguments share the RadioButton type and a
      // swap would still compile. The root cast throws ClassCastException if the layout root is
      // not a CardView.
      return new DialogEditDeloadPercentageBinding((CardView) rootView, cancelButton,
          descriptionTextView, item10Percent, item15Percent, item20Percent, item25Percent,
          item5Percent, okButton, radioGroupDeloadPercentages, titleTextView);
    }
    // The full resource name of the failing ID turns an otherwise bare number into a readable
    // error; it is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
