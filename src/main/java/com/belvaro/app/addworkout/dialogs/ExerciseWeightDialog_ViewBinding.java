/*
 * Connects ExerciseWeightDialog to its inflated layout. The constructor looks up each required
 * view by id and stores it in the dialog's package-visible fields. It attaches debounced click
 * handlers that forward to the dialog's settings, plus, minus, OK and cancel methods. The clicked
 * views are also kept here so that unbind can detach their listeners and null every reference,
 * after which the binding cannot be used again.
 */
package com.belvaro.app.addworkout.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;
import com.belvaro.app.platecalculator.PlateCalculatorView;
import com.belvaro.app.ui.setsreps.WorkoutTypesView;

public class ExerciseWeightDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private ExerciseWeightDialog target;

  /**
   * These five views are held only so unbind can remove their click listeners.
   */
  private View viewSettingsImageButton;

  private View viewWeightPlusImageButton;

  private View viewWeightMinusImageButton;

  private View viewOkButton;

  private View viewCancelButton;

  /**
   * Each lookup throws an exception naming the field or method if the id is missing or the view
   * has the wrong type, so the layout and the dialog's fields must match.
   */
  public ExerciseWeightDialog_ViewBinding(final ExerciseWeightDialog target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'subtitleTextView'", TextView.class);
    target.weightEditText = Utils.findRequiredViewAsType(source, R.id.weightEditText, "field 'weightEditText'", EditText.class);
    target.plateCalculatorView = Utils.findRequiredViewAsType(source, R.id.plateCalculatorView, "field 'plateCalculatorView'", PlateCalculatorView.class);
    target.armWorkDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.armWorkDescriptionTextView, "field 'armWorkDescriptionTextView'", TextView.class);
    target.weightEditLayout = Utils.findRequiredViewAsType(source, R.id.weightEditLayout, "field 'weightEditLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.settingsImageButton, "field 'settingsImageButton' and method 'onSettingsImageButtonClicked'");
    target.settingsImageButton = view;
    viewSettingsImageButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap cannot run a
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsImageButtonClicked();
      }
    });
    target.workoutTypesView = Utils.findRequiredViewAsType(source, R.id.workoutTypesView, "field 'workoutTypesView'", WorkoutTypesView.class);
    // Plus, minus, OK and cancel have no dialog field; their views are looked up only to attach
    // the click.
    view = Utils.findRequiredView(source, R.id.weightPlusImageButton, "method 'plusClicked'");
    viewWeightPlusImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.plusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.weightMinusImageButton, "method 'minusClicked'");
    viewWeightMinusImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.okButton, "method 'okClicked'");
    viewOkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelButtonClicked'");
    viewCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelButtonClicked();
      }
    });
  }

  /**
   * A second call throws IllegalStateException. Clearing the dialog's fields and the click
   * listeners leaves the views with no reference back to the dialog.
   */
  @Override
  public void unbind() {
    ExerciseWeightDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subtitleTextView = null;
    target.weightEditText = null;
    target.plateCalculatorView = null;
    target.armWorkDescriptionTextView = null;
    target.weightEditLayout = null;
    target.settingsImageButton = null;
    target.workoutTypesView = null;

    viewSettingsImageButton.setOnClickListener(null);
    viewSettingsImageButton = null;
    viewWeightPlusImageButton.setOnClickListener(null);
    viewWeightPlusImageButton = null;
    viewWeightMinusImageButton.setOnClickListener(null);
    viewWeightMinusImageButton = null;
    viewOkButton.setOnClickListener(null);
    viewOkButton = null;
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
  }
}
