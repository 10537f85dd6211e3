/*
 * Wraps the inflated dialog_exercise_type layout and exposes its six child views as final fields,
 * so callers need no lookups of their own. Both inflate overloads end in bind, and bind can also
 * be called on a view inflated elsewhere. bind resolves every child by ID and passes them to the
 * private constructor, the only place the fields are set.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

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
import com.belvaro.app.R;

public final class DialogExerciseTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to CardView, so a root of any other type fails
   * with ClassCastException before an instance exists.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final RadioGroup radioGroupType;

  @NonNull
  public final RadioButton rbSetsRepsTime;

  @NonNull
  public final RadioButton rbSetsRepsWeight;

  @NonNull
  public final MaterialTextView title;

  private DialogExerciseTypeBinding(@NonNull CardView rootView, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton okButton, @NonNull RadioGroup radioGroupType,
      @NonNull RadioButton rbSetsRepsTime, @NonNull RadioButton rbSetsRepsWeight,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.radioGroupType = radioGroupType;
    this.rbSetsRepsTime = rbSetsRepsTime;
    this.rbSetsRepsWeight = rbSetsRepsWeight;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExerciseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExerciseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root; attaching
    // happens below by hand, so attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.dialog_exercise_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExerciseTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so on an early break id still holds the ID that was
    // not found.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.radioGroupType;
      RadioGroup radioGroupType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupType == null) {
        break missingId;
      }

      id = R.id.rbSetsRepsTime;
      RadioButton rbSetsRepsTime = ViewBindings.findChildViewById(rootView, id);
      if (rbSetsRepsTime == null) {
        break missingId;
      }

      id = R.id.rbSetsRepsWeight;
      RadioButton rbSetsRepsWeight = ViewBindings.findChildViewById(rootView, id);
      if (rbSetsRepsWeight == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogExerciseTypeBinding((CardView) rootView, cancelButton, okButton,
          radioGroupType, rbSetsRepsTime, rbSetsRepsWeight, title);
    }
    // Lookups run in field order and stop at the first miss: if okButton and title are both
    // absent, the message names okButton and title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
