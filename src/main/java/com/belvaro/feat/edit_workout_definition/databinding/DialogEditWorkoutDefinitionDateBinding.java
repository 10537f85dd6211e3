/*
 * Gives typed access to a card-shaped date dialog made of a title, a CalendarView and cancel and
 * OK buttons. inflate builds the layout and passes its root to bind. bind looks up each child by
 * ID and either returns a binding holding all four views or throws, naming the first one it could
 * not find. The binding only holds references; it reads no date and sets no click handling.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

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

public final class DialogEditWorkoutDefinitionDateBinding implements ViewBinding {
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

  /**
   * Private, so every instance has passed bind's lookups and every field is non-null.
   */
  private DialogEditWorkoutDefinitionDateBinding(@NonNull CardView rootView,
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
  public static DialogEditWorkoutDefinitionDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere,
    // which suits a dialog that supplies its own window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditWorkoutDefinitionDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here applies the parent's layout params without attaching; if attachToParent is true
    // the view is added just after via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_workout_definition_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditWorkoutDefinitionDateBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup and the lookups run in the same order as the fields. The
    // exception therefore names the first absent view: if cancelButton and okButton are both
    // absent, only cancelButton is reported.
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

      // Reached only when all four lookups succeed; the root is cast to CardView only at this
      // point, so a root of another type throws ClassCastException rather than the missing-view
      // error.
      return new DialogEditWorkoutDefinitionDateBinding((CardView) rootView, calendarTitle,
          calendarView, cancelButton, okButton);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, so the message says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
