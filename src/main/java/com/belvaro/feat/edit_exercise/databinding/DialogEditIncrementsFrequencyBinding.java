/*
 * Wraps the increments-frequency dialog layout, whose root is a CardView, in an object that
 * exposes each child view as a final field. Both inflate overloads inflate the layout resource,
 * optionally add it to a parent, and pass the root to bind. bind looks up every required child by
 * id and only then calls the private constructor, so an instance it returns holds only non-null
 * views; otherwise it throws a NullPointerException naming the missing view.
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

public final class DialogEditIncrementsFrequencyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final RadioButton itemEvery2Times;

  @NonNull
  public final RadioButton itemEvery3Times;

  @NonNull
  public final RadioButton itemEveryTime;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final RadioGroup radioGroupIncrementFrequencies;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * Private, so the only way to get an instance is through bind, after every view passed here has
   * been found.
   */
  private DialogEditIncrementsFrequencyBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialTextView descriptionTextView,
      @NonNull RadioButton itemEvery2Times, @NonNull RadioButton itemEvery3Times,
      @NonNull RadioButton itemEveryTime, @NonNull MaterialButton okButton,
      @NonNull RadioGroup radioGroupIncrementFrequencies, @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.itemEvery2Times = itemEvery2Times;
    this.itemEvery3Times = itemEvery3Times;
    this.itemEveryTime = itemEveryTime;
    this.okButton = okButton;
    this.radioGroupIncrementFrequencies = radioGroupIncrementFrequencies;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditIncrementsFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditIncrementsFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout params; attaching is always false here
    // and is done separately below. When attachToParent is true, parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_edit_increments_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditIncrementsFrequencyBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block and skips the return; because the lookups run in
    // a fixed order, the error reports the first missing view in that order.
    missingId: {
      id = R.id.cancelButton;
      // findChildViewById returns null instead of throwing when no matching view exists, which the
      // null checks rely on.
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.itemEvery2Times;
      RadioButton itemEvery2Times = ViewBindings.findChildViewById(rootView, id);
      if (itemEvery2Times == null) {
        break missingId;
      }

      id = R.id.itemEvery3Times;
      RadioButton itemEvery3Times = ViewBindings.findChildViewById(rootView, id);
      if (itemEvery3Times == null) {
        break missingId;
      }

      id = R.id.itemEveryTime;
      RadioButton itemEveryTime = ViewBindings.findChildViewById(rootView, id);
      if (itemEveryTime == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.radioGroupIncrementFrequencies;
      RadioGroup radioGroupIncrementFrequencies = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupIncrementFrequencies == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type fails here with a
      // ClassCastException.
      return new DialogEditIncrementsFrequencyBinding((CardView) rootView, cancelButton,
          descriptionTextView, itemEvery2Times, itemEvery3Times, itemEveryTime, okButton,
          radioGroupIncrementFrequencies, titleTextView);
    }
    // Reached only after a break; the numeric id is turned back into its resource name for a
    // readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
