/*
 * Binds a CardView-rooted layout with a cancel MaterialButton, a MaterialTextView for description
 * text and an unsync MaterialButton. Both inflate overloads end in bind, which resolves the three
 * views by id and builds the instance only if all of them are found.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class DialogGoogleFitStatusBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final MaterialButton unsyncButton;

  /**
   * Reachable only from bind, so the three views passed in have already been checked for null.
   */
  private DialogGoogleFitStatusBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialTextView descriptionTextView,
      @NonNull MaterialButton unsyncButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.unsyncButton = unsyncButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoogleFitStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleFitStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent after inflation, so parent must then be
    // non-null; the single-argument overload passes null and false.
    View root = inflater.inflate(R.layout.dialog_google_fit_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleFitStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried. If descriptionTextView is missing, the break leaves
    // R.id.descriptionTextView in id, and unsyncButton is never searched for.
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

      id = R.id.unsyncButton;
      MaterialButton unsyncButton = ViewBindings.findChildViewById(rootView, id);
      if (unsyncButton == null) {
        break missingId;
      }

      return new DialogGoogleFitStatusBinding((CardView) rootView, cancelButton,
          descriptionTextView, unsyncButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
