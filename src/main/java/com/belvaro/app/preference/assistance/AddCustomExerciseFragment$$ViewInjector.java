/*
 * Binds the views of the exercise layout into the fragment's package-private fields and attaches
 * six click listeners that call its save, delete and step methods. inject must run before the
 * fragment reads those fields. reset sets the six view fields back to null but does not remove the
 * listeners from the views.
 */
package com.belvaro.app.preference.assistance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AddCustomExerciseFragment$$ViewInjector {
  /**
   * findRequiredView searches source, the root view, for each id and fails with the given
   * description if one is absent. Every view listed here must therefore exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final AddCustomExerciseFragment target, Object source) {
    target.nameEditText = (EditText) finder.findRequiredView(source, 2131623959, "field 'nameEditText'");
    target.setsCountTextView = (TextView) finder.findRequiredView(source, 2131623962, "field 'setsCountTextView'");
    target.repsCountTextView = (TextView) finder.findRequiredView(source, 2131623966, "field 'repsCountTextView'");
    // One local is reused so that each of the two buttons is stored in its field and also gets its
    // listener.
    View view;
    view = finder.findRequiredView(source, 2131623968, "field 'saveButton' and method 'saveButtonClicked'");
    target.saveButton = (Button) view;
    view.setOnClickListener(new AddCustomExerciseFragment$$ViewInjector$1(target));
    view = finder.findRequiredView(source, 2131623969, "field 'deleteButton' and method 'deleteButtonClicked'");
    target.deleteButton = (Button) view;
    view.setOnClickListener(new AddCustomExerciseFragment$$ViewInjector$2(target));
    target.titleTextView = (TextView) finder.findRequiredView(source, 2131623958, "field 'titleTextView'");
    // The four step buttons only get listeners and are not kept in fields.
    finder.findRequiredView(source, 2131623963, "method 'setsPlusButtonClicked'").setOnClickListener(new AddCustomExerciseFragment$$ViewInjector$3(target));
    finder.findRequiredView(source, 2131623961, "method 'setsMinusButtonClicked'").setOnClickListener(new AddCustomExerciseFragment$$ViewInjector$4(target));
    finder.findRequiredView(source, 2131623967, "method 'repsPlusButtonClicked'").setOnClickListener(new AddCustomExerciseFragment$$ViewInjector$5(target));
    finder.findRequiredView(source, 2131623965, "method 'repsMinusButtonClicked'").setOnClickListener(new AddCustomExerciseFragment$$ViewInjector$6(target));
  }

  public static void reset(AddCustomExerciseFragment target) {
    target.nameEditText = null;
    target.setsCountTextView = null;
    target.repsCountTextView = null;
    target.saveButton = null;
    target.deleteButton = null;
    target.titleTextView = null;
  }
}
