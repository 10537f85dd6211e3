/*
 * Binds the dialog_workout_in_progress_prompt layout, a CardView with cancel, resume and start-new
 * MaterialButtons, to typed fields. Both inflate overloads funnel into bind. bind resolves the
 * buttons in the order cancel, resume, start-new, and throws naming the first id it cannot find.
 * The fields are final, so a binding belongs to the one view tree it was built from.
 */
package com.belvaro.feat.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belvaro.feat.home.R;

public final class DialogWorkoutInProgressPromptBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton resumeWorkoutButton;

  @NonNull
  public final MaterialButton startNewWorkoutButton;

  private DialogWorkoutInProgressPromptBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton resumeWorkoutButton,
      @NonNull MaterialButton startNewWorkoutButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.resumeWorkoutButton = resumeWorkoutButton;
    this.startNewWorkoutButton = startNewWorkoutButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkoutInProgressPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes are not turned into LayoutParams; the
    // three-argument overload keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkoutInProgressPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the CardView. Attaching is done by the
    // explicit addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_workout_in_progress_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkoutInProgressPromptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.resumeWorkoutButton;
      // Reached only after cancelButton was found. If both this and startNewWorkoutButton are
      // missing, only resumeWorkoutButton is named in the exception.
      MaterialButton resumeWorkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeWorkoutButton == null) {
        break missingId;
      }

      id = R.id.startNewWorkoutButton;
      MaterialButton startNewWorkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (startNewWorkoutButton == null) {
        break missingId;
      }

      // The CardView cast runs last, so a wrong root type is noticed only once all three buttons
      // exist.
      return new DialogWorkoutInProgressPromptBinding((CardView) rootView, cancelButton,
          resumeWorkoutButton, startNewWorkoutButton);
    }
    // id identifies the lookup that failed, for example R.id.startNewWorkoutButton when only it is
    // absent; getResourceName turns it into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
