/*
 * Lets the user create or edit a custom assistance exercise with a name and two step counters,
 * then saves it through the Database singleton and goes back. The factories store either a routine
 * type code for creating or an exercise id for editing. onCreate turns that into routineType or a
 * loaded exercise, and later a null exercise means insert rather than update. onCreateView binds
 * and fills the views, and the injected click listeners then drive the step, save and delete
 * methods.
 */
package com.belvaro.app.preference.assistance;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.Workout.RoutineType;
import com.belvaro.app.utils.Database;

public class AddCustomExerciseFragment extends BaseFragment implements TextWatcher {

    private static final String FRAGMENT_ARGUMENT_ROUTINE_TYPE = "FRAGMENT_ARGUMENT_ROUTINE_TYPE";

    private static final String FRAGMENT_ARGUMENT_EXERCISE_ID = "FRAGMENT_ARGUMENT_EXERCISE_ID";

    private static final String FRAGMENT_ARGUMENT_INSTANTIATED_BY_WORKOUT =
            "FRAGMENT_ARGUMENT_INSTANTIATED_BY_WORKOUT";

    private RoutineType routineType;

    private CustomAssistanceExercise exercise;

    /**
     * Defaults to 2 for a new exercise, and edit mode overwrites it in onCreateView. A step is
     * refused only if it would leave the range 1 to 5.
     */
    private int sets = 2;

    /**
     * Defaults to 8 for a new exercise. A step is refused only if it would leave the range 1 to
     * 15.
     */
    private int reps = 8;

    /**
     * Factory for {@code AddCustomExerciseFragment}.
     *
     * @param routineType Routine type for the new exercise (not null)
     * @param instantiatedByWorkout If the exercise is added by workout or not
     * @return New instance of {@code AddCustomExerciseFragment} for given routine type
     */
    public static AddCustomExerciseFragment newInstanceForRoutineType(RoutineType routineType, boolean instantiatedByWorkout) {
        AddCustomExerciseFragment fragment = new AddCustomExerciseFragment();
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_ARGUMENT_ROUTINE_TYPE, routineType.getCode());
        args.putBoolean(FRAGMENT_ARGUMENT_INSTANTIATED_BY_WORKOUT, instantiatedByWorkout);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for {@code AddCustomExerciseFragment}.
     *
     * @param exercise Exercise to be edited
     * @return New instance of {@code AddCustomExerciseFragment} for editing an exercise
     */
    public static AddCustomExerciseFragment newInstanceForExercise(CustomAssistanceExercise exercise) {
        // Only the id is stored, so onCreate reloads the exercise from the Database rather than
        // using this object, and routineType stays null when editing.
        AddCustomExerciseFragment fragment = new AddCustomExerciseFragment();
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_ARGUMENT_EXERCISE_ID, exercise.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey(FRAGMENT_ARGUMENT_ROUTINE_TYPE)) {
                routineType = RoutineType.fromCode(getArguments().getInt(FRAGMENT_ARGUMENT_ROUTINE_TYPE));
            }
            if (getArguments().containsKey(FRAGMENT_ARGUMENT_EXERCISE_ID)) {
                // If this lookup yields null, the check below throws, because routineType is unset
                // in edit mode.
                exercise = Database.getInstance()
                        .getCustomExerciseById(getArguments().getInt(FRAGMENT_ARGUMENT_EXERCISE_ID));
            }
        }

        // Fails fast: with neither value, saving could not insert for a routine type and could not
        // update an exercise.
        if (routineType == null && exercise == null) {
            throw new RuntimeException(getClass().getSimpleName() + " was created without "
                    + RoutineType.class.getSimpleName() + " or "
                    + CustomAssistanceExercise.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_custom_exercise, container, false);
        ButterKnife.inject(this, view);

        // In edit mode sets and reps are replaced here, before the counters are drawn below, so
        // the stored values override the defaults.
        if (exercise != null) {
            saveButton.setText(R.string.assistance_update_exercise_button);
            deleteButton.setVisibility(View.VISIBLE);

            nameEditText.setText(exercise.getExerciseName());
            sets = exercise.getSets();
            reps = exercise.getReps();

            titleTextView.setText(R.string.assistance_edit_exercise_title);
        } else {
            // A new exercise starts with an empty name, so save starts disabled until
            // afterTextChanged sees text.
            saveButton.setEnabled(false);
        }

        // The watcher is added after the name is filled in, so that initial setText does not run
        // afterTextChanged. From here on, every edit toggles save on whether the name is empty.
        nameEditText.addTextChangedListener(this);
        updateSetsText();
        updateRepsText();
        return view;
    }

    void saveExercise() {
        boolean insert = exercise == null;
        if (insert) {
            exercise = new CustomAssistanceExercise();
        }

        exercise.setName(nameEditText.getText().toString());
        exercise.setReps(reps);
        exercise.setSets(sets);

        if (insert) {
            // Insert mode only happens when exercise was null, and onCreate then guaranteed that
            // routineType is set. The routine is enabled only when the fragment was created with
            // instantiatedByWorkout true.
            if (getArguments() != null && getArguments().getBoolean(FRAGMENT_ARGUMENT_INSTANTIATED_BY_WORKOUT)) {
                exercise.setEnabledForRoutineType(routineType, true, true);
            }
            Database.getInstance().insertCustomExercise(exercise);
        } else {
            Database.getInstance().updateCustomExercise(exercise);
        }

        goBack();
    }

    /**
     * Does nothing in create mode, where no exercise has been loaded.
     */
    void deleteExercise() {
        if (exercise != null) {
            Database.getInstance().deleteCustomExercise(exercise);
            goBack();
        }
    }

    /**
     * Example: at sets 5 the test 5 + 1 <= 5 fails, so both the count and its text stay unchanged.
     */
    void incrementSets() {
        if (sets + 1 <= 5) {
            ++sets;
            updateSetsText();
        }
    }

    void decrementSets() {
        if (sets - 1 >= 1) {
            --sets;
            updateSetsText();
        }
    }

    void incrementReps() {
        if (reps + 1 <= 15) {
            ++reps;
            updateRepsText();
        }
    }

    void decrementReps() {
        if (reps - 1 >= 1) {
            --reps;
            updateRepsText();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty only checks for null or zero length, so a name made only of spaces
        // still enables save.
        saveButton.setEnabled(!TextUtils.isEmpty(nameEditText.getText()));
    }

    private void updateSetsText() {
        setsCountTextView.setText(Integer.toString(sets));
    }

    private void updateRepsText() {
        repsCountTextView.setText(Integer.toString(reps));
    }

    /**
     * This and the view fields below are package-private so the injector can assign them. They are
     * null until onCreateView binds the views, and reset sets them back to null.
     */
    EditText nameEditText;

    TextView setsCountTextView;

    TextView repsCountTextView;

    Button saveButton;

    Button deleteButton;

    TextView titleTextView;
}
