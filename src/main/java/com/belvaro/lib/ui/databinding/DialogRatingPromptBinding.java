/*
 * Binds the dialog_rating_prompt layout: a CardView root plus an image button, a MaterialCardView
 * and a MaterialTextView, each exposed as a public final field. Both inflate overloads end in
 * bind, which finds the three children by id in a fixed order. bind either returns a complete
 * binding or throws a NullPointerException naming the first missing resource.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;

public final class DialogRatingPromptBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageButton buttonClose;

  /**
   * Typed as MaterialCardView, so a view with this id of an unrelated class fails the lookup's
   * inferred cast with ClassCastException.
   */
  @NonNull
  public final MaterialCardView buttonRate;

  /**
   * Typed as MaterialTextView. This class sets no click handling on it or on the other two views.
   */
  @NonNull
  public final MaterialTextView buttonReportIssue;

  private DialogRatingPromptBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageButton buttonClose, @NonNull MaterialCardView buttonRate,
      @NonNull MaterialTextView buttonReportIssue) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonRate = buttonRate;
    this.buttonReportIssue = buttonReportIssue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflates unattached and adds the view to the parent by hand, so bind receives the inflated
    // CardView rather than the parent. Passing attachToRoot true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_rating_prompt, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingPromptBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Lookups run in the order buttonClose, buttonRate, buttonReportIssue, and each sets id first.
    // For example, if only buttonRate is absent, the message names R.id.buttonRate.
    missingId: {
      id = R.id.buttonClose;
      AppCompatImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonRate;
      MaterialCardView buttonRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRate == null) {
        break missingId;
      }

      id = R.id.buttonReportIssue;
      MaterialTextView buttonReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportIssue == null) {
        break missingId;
      }

      return new DialogRatingPromptBinding((CardView) rootView, buttonClose, buttonRate,
          buttonReportIssue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
