/*
 * Provides a screen for creating a custom assistance exercise or editing a stored one, chosen by
 * the two integer arguments read in a(Bundle). When an exercise id is given, loadExercise fills
 * the name, sets, reps and weight-type spinner from the database result; otherwise the screen
 * starts at 2 sets and 8 reps. The plus and minus buttons keep sets within 1 to 5 and reps within
 * 1 to 15. The confirm menu item copies every field into the exercise, creating one when none was
 * loaded, and saves it. Save and delete both finish through one shared completion callback.
 */
package com.belvaro.app.ui.assistance;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.billing.PurchaseManager;
import com.belvaro.app.database.Database;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.firebase.entities.RoutineType;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.common.rx.Schedulers;
import com.belvaro.common.entities.ExerciseWeightType;

public class AddCustomExerciseFragment extends BaseFragment {
    @BindView(R.id.nameEditText)
    EditText nameEditText;

    @BindView(R.id.setsCountTextView)
    TextView setsCountTextView;

    @BindView(R.id.repsCountTextView)
    TextView repsCountTextView;

    @BindView(R.id.addCustomExerciseInfoTextView)
    View addCustomExerciseInfoTextView;

    @BindView(R.id.dividerView)
    View dividerView;

    @BindView(R.id.customExerciseTypeSpinner)
    Spinner customExerciseTypeSpinner;

    /**
     * Current set count shown in setsCountTextView; starts at 2, the buttons keep it between 1 and
     * 5, and a loaded exercise replaces it with its stored value.
     */
    private int sets = 2;

    /**
     * Current rep count; starts at 8 and the buttons keep it between 1 and 15, while a loaded
     * exercise's value is copied in without a range check.
     */
    private int reps = 8;

    /**
     * -1 means no exercise argument was passed; any other value makes the view setup call
     * loadExercise.
     */
    private int exerciseId = -1;

    /**
     * -1 until checkAssistanceLimit first counts; that count is then reused on every later check
     * in this fragment instance.
     */
    private int assistanceCount = -1;

    private RoutineType routineType;

    /**
     * Stays null until the load finishes or confirmExercise creates one; null at confirm time
     * selects the add path, and delete is ignored while it is null.
     */
    private CustomAssistanceExercise exercise;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // Each argument is read only when its key is present, so a missing key leaves routineType
        // null or exerciseId at -1.
        if (h() != null) {
            if (h().containsKey("FRAGMENT_ARGUMENT_ROUTINE_TYPE")) {
                routineType = RoutineType.fromCode(h().getInt("FRAGMENT_ARGUMENT_ROUTINE_TYPE"));
            }
            if (h().containsKey("FRAGMENT_ARGUMENT_EXERCISE_ID")) {
                exerciseId = h().getInt("FRAGMENT_ARGUMENT_EXERCISE_ID");
            }
        }

        // exerciseId is only compared against -1 here; the field defaults to -1 when the argument
        // is absent, so the throw fires only when neither argument was given.
        if (routineType == null && exerciseId == -1) {
            throw new RuntimeException(getClass().getSimpleName() + " was created without "
                    + RoutineType.class.getSimpleName() + " or " + CustomAssistanceExercise.class.getSimpleName());
        }

        e(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.add_custom_exercise_fragment, container, false);
        ButterKnife.bind(this, v);

        // Spinner positions map straight to ExerciseWeightType ordinals (setSelection with ordinal
        // on load, values()[position] on confirm), so the adapter's label order has to follow the
        // enum's declaration order.
        customExerciseTypeSpinner.setAdapter(new WeightTypeAdapter(k()));

        // The load is asynchronous, so the view first shows the defaults 2 and 8 and is filled in
        // when the result arrives.
        if (exerciseId != -1) {
            loadExercise();
        }

        updateSetsText();
        updateRepsText();

        return v;
    }

    @Override
    public void a(Menu menu, MenuInflater menuInflater) {
        super.a(menu, menuInflater);
        // The delete item is added only when an exercise id argument is present; the confirm item
        // is added in both modes.
        if (h().containsKey("FRAGMENT_ARGUMENT_EXERCISE_ID")) {
            menuInflater.inflate(R.menu.add_custom_exercise_fragment, menu);
        }
        menuInflater.inflate(R.menu.confirmation, menu);
    }

    @Override
    public boolean b(MenuItem item) {
        boolean consume = true;

        switch (item.getItemId()) {
            case R.id.deleteCustomExerciseMenuItem:
                if (exercise != null) {
                    // Disabling the item before starting the operation keeps a second tap from
                    // issuing another one while the first is pending.
                    item.setEnabled(false);
                    deleteExercise();
                }
                break;

            case R.id.actionConfirm:
                // An empty name does nothing and leaves the item enabled, so the user can type a
                // name and tap again.
                if (nameEditText.length() > 0) {
                    item.setEnabled(false);
                    confirmExercise();
                }
                break;

            default:
                consume = super.b(item);
                break;
        }

        return consume;
    }

    private void loadExercise() {
        // When the stored exercise arrives, the info text and divider are hidden and the name,
        // counters and spinner take its values.
        addSubscription(Database.getInstance().getCustomExercise(exerciseId).a(Schedulers.applySchedulers()).c(new rx.b.b_2<CustomAssistanceExercise>() {
                    @Override
                    public void a(CustomAssistanceExercise customAssistanceExercise) {
                        exercise = customAssistanceExercise;
                        addCustomExerciseInfoTextView.setVisibility(View.GONE);
                        dividerView.setVisibility(View.GONE);
                        nameEditText.setText(exercise.getExerciseName());
                        sets = exercise.getSets();
                        reps = exercise.getReps();
                        customExerciseTypeSpinner.setSelection(exercise.getExerciseWeightType().ordinal());
                        updateSetsText();
                        updateRepsText();
                    }
                })
        );
    }

    private void saveExercise() {
        exercise.save().a(Schedulers.applySchedulers()).c(createCompletionCallback());
    }

    private void deleteExercise() {
        exercise.delete().a(Schedulers.applySchedulers()).c(createCompletionCallback());
    }

    /**
     * Shared by save and delete: on completion m().d() runs only if getMainActivity() is non-null
     * and its isStateSaved() is false; otherwise nothing happens.
     */
    private rx.b.b_2<Void> createCompletionCallback() {
        return new rx.b.b_2<Void>() {
            @Override
            public void a(Void aVoid) {
                final MainActivity mainActivity = getMainActivity();
                if (mainActivity != null && !mainActivity.isStateSaved()) {
                    m().d();
                }
            }
        };
    }

    private void confirmExercise() {
        // Captured before the null check below replaces exercise, so it still records whether this
        // confirm is an add.
        final boolean add = exercise == null;
        if (exercise == null) {
            exercise = new CustomAssistanceExercise();
        }

        exercise.setName(nameEditText.getText().toString());
        exercise.setReps(reps);
        exercise.setSets(sets);
        // The selected spinner position indexes ExerciseWeightType.values(); for example position
        // 1 picks the second enum constant.
        exercise.setExerciseWeightType(ExerciseWeightType.values()[customExerciseTypeSpinner.getSelectedItemPosition()]);

        if (add) {
            // Only an add with a purchase and the FRAGMENT_ARGUMENT_INSTANTIATED_BY_WORKOUT flag
            // set gets the limit check and routine enabling; any other add is saved without being
            // enabled for routineType.
            if (PurchaseManager.getInstance().isPurchased() && h() != null && h().getBoolean("FRAGMENT_ARGUMENT_INSTANTIATED_BY_WORKOUT")) {
                // When the limit is reached this returns without saving here; the dialog's buttons
                // do the saving instead.
                if (checkAssistanceLimit(exercise)) {
                    return;
                }

                exercise.setEnabledForRoutineType(routineType, true, true);
            }

            saveExercise();
        } else {
            saveExercise();
        }
    }

    /**
     * Returns true and shows a dialog when adding would push the number of exercises enabled for
     * routineType past three. The count starts at 1 for the new exercise and adds one per enabled
     * exercise: three already enabled give 4, which exceeds 3, while two give 3, which passes.
     */
    private boolean checkAssistanceLimit(final CustomAssistanceExercise exercise) {
        if (assistanceCount == -1) {
            // Starts at one to account for the exercise being added
            int count = 1;
            for (AssistanceExercise customAssistanceExercise : AdditionalExercise.getAssistanceExercises(routineType).m().a()) {
                count = customAssistanceExercise.isEnabled(routineType) ? count + 1 : count;
            }

            // Cached on first use, so later calls skip the recount and do not see exercises
            // enabled after that point.
            assistanceCount = count;
        }

        final boolean assistanceLimitReached = assistanceCount > 3;

        if (assistanceLimitReached) {
            // Both buttons save the exercise and differ only in the enabled flag: OK saves it
            // disabled for routineType, Ignore saves it enabled; dismissing the dialog calls m().a
            // with AssistanceFragment's simple name and 0.
            new CustomAlertDialog.Builder(k())
                    .setTitle(R.string.three_assistance_max_title)
                    .setMessage(R.string.three_assistance_max_message)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            m().a(AssistanceFragment.class.getSimpleName(), 0);
                        }
                    })
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exercise.setEnabledForRoutineType(routineType, false, true);
                            exercise.save().a(Schedulers.applySchedulers()).l();
                        }
                    })
                    .setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exercise.setEnabledForRoutineType(routineType, true, true);
                            exercise.save().a(Schedulers.applySchedulers()).l();
                        }
                    })
                    .show();
        }

        return assistanceLimitReached;
    }

    @OnClick(R.id.setsPlusButton)
    void setsPlusButtonClicked() {
        // With sets already at 5 the tap is ignored and the text is left unchanged; the minus
        // button below stops at 1 the same way.
        if (sets + 1 <= 5) {
            sets += 1;
            updateSetsText();
        }
    }

    @OnClick(R.id.setsMinusButton)
    void setsMinusButtonClicked() {
        if (sets - 1 >= 1) {
            sets -= 1;
            updateSetsText();
        }
    }

    @OnClick(R.id.repsPlusButton)
    void repsPlusButtonClicked() {
        // Reps top out at 15, and the minus button below stops at 1.
        if (reps + 1 <= 15) {
            reps += 1;
            updateRepsText();
        }
    }

    @OnClick(R.id.repsMinusButton)
    void repsMinusButtonClicked() {
        if (reps - 1 >= 1) {
            reps -= 1;
            updateRepsText();
        }
    }

    @Override
    public int getTitleResId() {
        // Uses the same key test as the delete menu item: the edit title when an exercise id was
        // passed, the add title otherwise.
        return h().containsKey("FRAGMENT_ARGUMENT_EXERCISE_ID") ? R.string.edit_custom_title : R.string.add_exercise;
    }

    private void updateSetsText() {
        setsCountTextView.setText(String.valueOf(sets));
    }

    private void updateRepsText() {
        repsCountTextView.setText(String.valueOf(reps));
    }

    /**
     * Position 0 holds the barbell label and position 1 the body-weight label; these positions are
     * what load and confirm convert to and from ExerciseWeightType ordinals.
     */
    private class WeightTypeAdapter extends ArrayAdapter<String> {
        public WeightTypeAdapter(Context context) {
            super(context, R.layout.add_custom_spinner_item, new String[]{
                    c(R.string.barbell),
                    c(R.string.body_weight_label)
            });
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and otherwise inflates spinner_item, so the
            // open list uses a different layout from the closed spinner's add_custom_spinner_item.
            if (convertView != null) {
                //noinspection DataFlowIssue
                ((TextView) convertView).setText(getItem(position));
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, parent, false);
                ((TextView) convertView).setText(getItem(position));
            }

            return convertView;
        }
    }
}
