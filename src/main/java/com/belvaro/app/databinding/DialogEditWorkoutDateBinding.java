/*
 * Binds a CardView-rooted date dialog layout and exposes its title, CalendarView, and cancel and
 * OK buttons as final fields. inflate builds R.layout.dialog_edit_workout_date and hands the root
 * to bind. bind looks up each of the four views in order and either constructs the binding or
 * throws an exception naming the first id it could not find.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class DialogEditWorkoutDateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView calendarTitle;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton okButton;

  private DialogEditWorkoutDateBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView calendarTitle, @NonNull CalendarView calendarView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton okButton) {
    this.rootView = rootView;
    this.calendarTitle = calendarTitle;
    this.calendarView = calendarView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditWorkoutDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditWorkoutDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attachToParent set to true needs
    // a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_edit_workout_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditWorkoutDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // Lookups run in the order calendarTitle, calendarView, cancelButton, okButton. If
    // calendarView is absent, id still holds R.id.calendarView at the break, so that name appears
    // in the exception and the buttons are never searched.
    missingId: {
      id = R.id.calendarTitle;
      MaterialTextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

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

      // The CardView cast runs only after all four views are found, so a root of another type
      // fails with a ClassCastException, not the missing-view message.
      return new DialogEditWorkoutDateBinding((CardView) rootView, calendarTitle, calendarView,
          cancelButton, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
