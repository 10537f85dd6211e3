/*
 * Binds a CardView-rooted layout with three required views of different types: an
 * AppCompatImageButton, a MaterialCardView and a MaterialTextView, exposed as buttonClose,
 * buttonRate and buttonReportIssue. inflate leads to bind, which finds them by id in that order
 * and builds the instance only when all three exist.
 */
package com.belvaro.app.databinding;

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
import com.belvaro.app.R;

public final class DialogRatingPromptBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageButton buttonClose;

  @NonNull
  public final MaterialCardView buttonRate;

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
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still gives the root the parent's layout params; with
    // attachToParent true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rating_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingPromptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. If buttonRate is absent, the break leaves R.id.buttonRate
    // in id, and buttonReportIssue is not searched for.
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

      // A root that is not a CardView makes this cast throw ClassCastException after all three
      // views were found.
      return new DialogRatingPromptBinding((CardView) rootView, buttonClose, buttonRate,
          buttonReportIssue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
