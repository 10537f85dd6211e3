/*
 * Connects the views of the inflated layout to AddCustomExerciseFragment: the constructor assigns
 * six view fields on the fragment and attaches click listeners that forward the four sets and reps
 * buttons to their handler methods. It keeps the button views and the target so unbind can detach
 * the listeners and null the fields, and a second unbind throws.
 */
package com.belvaro.app.ui.assistance;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvaro.app.R;

public class AddCustomExerciseFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private AddCustomExerciseFragment target;

    /**
     * Held only so unbind can clear this button's listener; the other three button fields serve
     * the same purpose.
     */
    private View setsPlusButton;

    private View setsMinusButton;

    private View repsPlusButton;

    private View repsMinusButton;


    public AddCustomExerciseFragment_ViewBinding(AddCustomExerciseFragment target, View source) {
        this.target = target;

        target.nameEditText = butterknife.a.b_2.a(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
        target.setsCountTextView = butterknife.a.b_2.a(source, R.id.setsCountTextView, "field 'setsCountTextView'", TextView.class);
        target.repsCountTextView = butterknife.a.b_2.a(source, R.id.repsCountTextView, "field 'repsCountTextView'", TextView.class);
        // These two lookups pass no class argument and are assigned to the fragment's plain View
        // fields.
        target.addCustomExerciseInfoTextView = butterknife.a.b_2.a(source, R.id.addCustomExerciseInfoTextView, "field 'addCustomExerciseInfoTextView'");
        target.dividerView = butterknife.a.b_2.a(source, R.id.dividerView, "field 'dividerView'");
        target.customExerciseTypeSpinner = butterknife.a.b_2.a(source, R.id.customExerciseTypeSpinner, "field 'customExerciseTypeSpinner'", Spinner.class);
        View view;
        // Each button is stored in a field before its listener is set, so unbind can later remove
        // exactly the listener added here.
        view = butterknife.a.b_2.a(source, R.id.setsPlusButton, "method 'setsPlusButtonClicked'");
        setsPlusButton = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View clickedView) {
                target.setsPlusButtonClicked();
            }
        });
        view = butterknife.a.b_2.a(source, R.id.setsMinusButton, "method 'setsMinusButtonClicked'");
        setsMinusButton = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View clickedView) {
                target.setsMinusButtonClicked();
            }
        });
        view = butterknife.a.b_2.a(source, R.id.repsPlusButton, "method 'repsPlusButtonClicked'");
        repsPlusButton = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View clickedView) {
                target.repsPlusButtonClicked();
            }
        });
        view = butterknife.a.b_2.a(source, R.id.repsMinusButton, "method 'repsMinusButtonClicked'");
        repsMinusButton = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View clickedView) {
                target.repsMinusButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddCustomExerciseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the guard above rejects any later call.
        this.target = null;

        // Nulling the fragment's view fields drops its references to this view hierarchy.
        target.nameEditText = null;
        target.setsCountTextView = null;
        target.repsCountTextView = null;
        target.addCustomExerciseInfoTextView = null;
        target.dividerView = null;
        target.customExerciseTypeSpinner = null;
        // Listeners are removed before the button fields are cleared, since those fields are the
        // only handle kept for each button.
        setsPlusButton.setOnClickListener(null);
        setsPlusButton = null;
        setsMinusButton.setOnClickListener(null);
        setsMinusButton = null;
        repsPlusButton.setOnClickListener(null);
        repsPlusButton = null;
        repsMinusButton.setOnClickListener(null);
        repsMinusButton = null;
    }
}
