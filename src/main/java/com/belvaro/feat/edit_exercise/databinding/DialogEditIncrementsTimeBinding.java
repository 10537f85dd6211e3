/*
 * Wraps the increments-time dialog layout, a CardView holding a text input with its input layout,
 * a title, a description and OK and cancel buttons, in an object with one final field per view.
 * The inflate overloads produce the root view and delegate to bind. bind finds every required
 * child by id before calling the private constructor, or throws a NullPointerException naming the
 * first child it cannot find.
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

public final class DialogEditIncrementsTimeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextInputEditText textInputIncrementTime;

  @NonNull
  public final TextInputLayout textInputLayoutIncrementTime;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * Reachable only from bind, so every argument has already passed a null check.
   */
  private DialogEditIncrementsTimeBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialTextView descriptionTextView,
      @NonNull MaterialButton okButton, @NonNull TextInputEditText textInputIncrementTime,
      @NonNull TextInputLayout textInputLayoutIncrementTime,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.okButton = okButton;
    this.textInputIncrementTime = textInputIncrementTime;
    this.textInputLayoutIncrementTime = textInputLayoutIncrementTime;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditIncrementsTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditIncrementsTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than to the inflater; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_increments_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditIncrementsTimeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: any null lookup breaks out with id still set to the
    // missing view's id.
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

      id = R.id.textInputIncrementTime;
      // The edit text and the TextInputLayout each need their own id in the layout; if either is
      // absent, bind throws.
      TextInputEditText textInputIncrementTime = ViewBindings.findChildViewById(rootView, id);
      if (textInputIncrementTime == null) {
        break missingId;
      }

      id = R.id.textInputLayoutIncrementTime;
      TextInputLayout textInputLayoutIncrementTime = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutIncrementTime == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting requires the root of the layout to be a CardView.
      return new DialogEditIncrementsTimeBinding((CardView) rootView, cancelButton,
          descriptionTextView, okButton, textInputIncrementTime, textInputLayoutIncrementTime,
          titleTextView);
    }
    // getResourceName maps the int id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
