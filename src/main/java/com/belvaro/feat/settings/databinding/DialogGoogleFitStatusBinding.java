/*
 * Binds the dialog_google_fit_status layout: a CardView root holding two MaterialButtons and a
 * MaterialTextView. inflate builds the tree and hands it to bind. bind finds each child by id in a
 * fixed order and throws at the first one absent. If none is absent, it casts the root to CardView
 * and keeps all four views in final fields.
 */
package com.belvaro.feat.settings.databinding;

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
import com.belvaro.feat.settings.R;

public final class DialogGoogleFitStatusBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final MaterialButton unsyncButton;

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
    // parent may be null only when attachToParent is false. The view is never attached during
    // inflation, so bind always runs on the layout's own root, and the parent is added to
    // afterwards if asked.
    View root = inflater.inflate(R.layout.dialog_google_fit_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleFitStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error below, and reaching the
    // return means all three views were found. The lookups run in order, so if every child is
    // missing, the error names cancelButton.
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

      return new DialogGoogleFitStatusBinding((CardView) rootView, cancelButton, descriptionTextView,
          unsyncButton);
    }
    // id still holds the last id tried, which is the one not found. getResourceName turns it into
    // its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
