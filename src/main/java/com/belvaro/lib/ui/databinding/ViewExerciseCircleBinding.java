/*
 * Holds typed references to the views of the view_exercise_circle layout so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind, which finds nine children by id in a fixed order before calling the private constructor.
 * Callers with an already inflated tree can call bind directly. Three FrameLayout fields, three
 * plain View fields and three MaterialTextView fields are exposed as public finals, while the
 * LinearLayout root is reached through getRoot.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;

public final class ViewExerciseCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layerDisabled;

  @NonNull
  public final View layerDisabledButton;

  @NonNull
  public final FrameLayout layerInactive;

  @NonNull
  public final View layerInactiveButton;

  @NonNull
  public final FrameLayout layerSelected;

  @NonNull
  public final View layerSelectedButton;

  @NonNull
  public final MaterialTextView textViewRepsInactive;

  @NonNull
  public final MaterialTextView textViewRepsSelected;

  @NonNull
  public final MaterialTextView textViewWeight;

  /**
   * Private, so every instance comes from bind, which has found each argument in the tree before
   * any field is assigned.
   */
  private ViewExerciseCircleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layerDisabled, @NonNull View layerDisabledButton,
      @NonNull FrameLayout layerInactive, @NonNull View layerInactiveButton,
      @NonNull FrameLayout layerSelected, @NonNull View layerSelectedButton,
      @NonNull MaterialTextView textViewRepsInactive, @NonNull MaterialTextView textViewRepsSelected,
      @NonNull MaterialTextView textViewWeight) {
    this.rootView = rootView;
    this.layerDisabled = layerDisabled;
    this.layerDisabledButton = layerDisabledButton;
    this.layerInactive = layerInactive;
    this.layerInactiveButton = layerInactiveButton;
    this.layerSelected = layerSelected;
    this.layerSelectedButton = layerSelectedButton;
    this.textViewRepsInactive = textViewRepsInactive;
    this.textViewRepsSelected = textViewRepsSelected;
    this.textViewWeight = textViewWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-generated layout params, so the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent generate layout params
    // while the root stays detached. Attachment, if asked for, happens in the next step, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_exercise_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseCircleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Break leaves the labeled block as soon as a lookup returns null, skipping the return, and
    // control falls to the throw with id still set to the failed lookup. For example, if the first
    // eight views exist but textViewWeight does not, id equals R.id.textViewWeight when the block
    // exits.
    missingId: {
      id = R.id.layerDisabled;
      FrameLayout layerDisabled = ViewBindings.findChildViewById(rootView, id);
      if (layerDisabled == null) {
        break missingId;
      }

      id = R.id.layerDisabledButton;
      View layerDisabledButton = ViewBindings.findChildViewById(rootView, id);
      if (layerDisabledButton == null) {
        break missingId;
      }

      id = R.id.layerInactive;
      FrameLayout layerInactive = ViewBindings.findChildViewById(rootView, id);
      if (layerInactive == null) {
        break missingId;
      }

      id = R.id.layerInactiveButton;
      View layerInactiveButton = ViewBindings.findChildViewById(rootView, id);
      if (layerInactiveButton == null) {
        break missingId;
      }

      id = R.id.layerSelected;
      FrameLayout layerSelected = ViewBindings.findChildViewById(rootView, id);
      if (layerSelected == null) {
        break missingId;
      }

      id = R.id.layerSelectedButton;
      View layerSelectedButton = ViewBindings.findChildViewById(rootView, id);
      if (layerSelectedButton == null) {
        break missingId;
      }

      id = R.id.textViewRepsInactive;
      MaterialTextView textViewRepsInactive = ViewBindings.findChildViewById(rootView, id);
      if (textViewRepsInactive == null) {
        break missingId;
      }

      id = R.id.textViewRepsSelected;
      MaterialTextView textViewRepsSelected = ViewBindings.findChildViewById(rootView, id);
      if (textViewRepsSelected == null) {
        break missingId;
      }

      id = R.id.textViewWeight;
      MaterialTextView textViewWeight = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even when all
      // nine children were found.
      return new ViewExerciseCircleBinding((LinearLayout) rootView, layerDisabled,
          layerDisabledButton, layerInactive, layerInactiveButton, layerSelected,
          layerSelectedButton, textViewRepsInactive, textViewRepsSelected, textViewWeight);
    }
    // Reached only after a break, so id is always the lookup that returned null. getResourceName
    // turns that number into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
