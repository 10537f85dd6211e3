/*
 * Binds the views of an inflated ExerciseWeightDialog layout to the dialog's fields and attaches
 * its click handlers. inject must run before the dialog touches those fields, and reset sets them
 * back to null.
 */
package com.belvaro.app.addworkout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;

public class ExerciseWeightDialog$$ViewInjector {
  /**
   * Each findRequiredView call looks the id up in source through finder and fails with the quoted
   * description when the view is absent. The plus, minus and ok views get listeners but no field.
   */
  public static void inject(ButterKnife.Finder finder, final ExerciseWeightDialog target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.roundTed, "field 'title'");
    target.weightEditText = (EditText) finder.findRequiredView(source, R.id.weight, "field 'weightEditText'");
    target.eachSidePlateWeight = (TextView) finder.findRequiredView(source, R.id.eachSidePlate, "field 'eachSidePlateWeight'");
    target.includeWeightOfBar = (TextView) finder.findRequiredView(source, R.id.includeWeightOfBar, "field 'includeWeightOfBar'");
    target.buttonsDivider = finder.findRequiredView(source, R.id.buttonsDivider, "field 'buttonsDivider'");
    // The plate calculator view is both stored in a field and given a listener, so it is fetched
    // once into a local.
    View view = finder.findRequiredView(source, R.id.plateCalculatorButton, "field 'plateCalculatorButton' and method 'plateCalculatorClicked'");
    target.plateCalculatorButton = (Button) view;
    view.setOnClickListener(new ExerciseWeightDialog$$ViewInjector$1(target));
    finder.findRequiredView(source, R.id.plus, "method 'plusClicked'").setOnClickListener(
      new ExerciseWeightDialog$$ViewInjector$2(target));
    finder.findRequiredView(source, R.id.minus, "method 'minusClicked'").setOnClickListener(
      new ExerciseWeightDialog$$ViewInjector$3(target));
    finder.findRequiredView(source, R.id.ok, "method 'okClicked'").setOnClickListener(
      new ExerciseWeightDialog$$ViewInjector$4(target));
  }

  /**
   * Clears only the view fields. Listeners already set on the views stay attached and still hold
   * the target.
   */
  public static void reset(ExerciseWeightDialog target) {
    target.title = null;
    target.weightEditText = null;
    target.eachSidePlateWeight = null;
    target.includeWeightOfBar = null;
    target.buttonsDivider = null;
    target.plateCalculatorButton = null;
  }
}
