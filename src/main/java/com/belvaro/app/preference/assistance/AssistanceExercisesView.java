/*
 * Builds a scrolling screen for one routine type that lists the enabled assistance exercises and
 * lets the user add or remove them. Exercises are grouped into packs, one per pack type.
 * refreshExerciseViews rebuilds the listed checkboxes from each pack, hides the add buttons of
 * fully enabled packs and lays the remaining buttons out in a grid. Unchecking a listed exercise
 * disables it and refreshes again. Each add button opens a pick dialog whose checkboxes enable
 * exercises directly, capped at three enabled exercises, and closing that dialog triggers another
 * refresh.
 */
package com.belvaro.app.preference.assistance;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.ArmWork.ArmExercise;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.Workout.RoutineType;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.Database;

import java.util.HashMap;

public class AssistanceExercisesView extends ScrollView implements CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.main_exercises) TextView mainExercises;

    @InjectView(R.id.none_assistance_exercises)
    TextView noneAssistanceExercisesTextView;
    @InjectView(R.id.assistanceExercisesContainer) LinearLayout assistanceExercisesContainer;
    @InjectView(R.id.add_extra_arm_work) Button addExtraArmWorkButton;
    @InjectView(R.id.gridLayout) GridLayout gridLayout;

    /**
     * Filled with all six pack types in the constructor; onCheckedChanged calls get for every enum
     * value without checking containsKey, so no type may be left out.
     */
    private HashMap<AssistancePackType, AssistanceExercisesView.AssistancePack> packs;
    private RoutineType routineType;

    /**
     * refreshExerciseViews walks values() in this order, so it also sets the order in which each
     * pack's checkboxes are appended to the container.
     */
    enum AssistancePackType {
        ARM_WORK,
        EXTRA_ARM_WORK,
        AB_WORK,
        CALVES_WORK,
        BENCH_WORK,
        CUSTOM_EXERCISES,
    }

    /**
     * Groups exercises behind one add button, whose view id is containerId, with the pick dialog's
     * title and subtitle. checkBoxes maps each currently listed exercise to its checkbox in the
     * main container and is rebuilt on every refresh.
     */
    class AssistancePack {

        HashMap<AssistanceExercise, CheckBox> checkBoxes;
        int containerId;
        int titleId;
        String subtitle;
        AssistanceExercise[] exercises;
        /**
         * String resource for an extra disabled checkbox shown at the end of the pick dialog; 0,
         * the default, means none is shown, and only the routine A ab pack sets it.
         */
        private int summaryRes;

        public AssistancePack(int containerId, int titleId, String subtitle, AssistanceExercise... exercises) {
            checkBoxes = new HashMap<>();
            this.containerId = containerId;
            this.titleId = titleId;
            this.subtitle = subtitle;
            this.exercises = exercises;
        }

        public AssistancePack(int containerId, int titleId, int subtitleId, AssistanceExercise... exercises) {
            // A subtitleId of 0 gives a null subtitle instead of a resource lookup; the custom
            // pack passes 0 here.
            this(containerId, titleId, subtitleId != 0 ? BelvaroApplication.getInstance().getString(subtitleId) : null, exercises);
        }

        public void setSummaryRes(int summary) {
            summaryRes = summary;
        }

        public int getSummaryRes() {
            return summaryRes;
        }
    }

    public AssistanceExercisesView(final Context context, RoutineType routineType) {
        super(context);
        this.routineType = routineType;
        LayoutInflater.from(context).inflate(R.layout.assistance_exercises_view, this);
        // Views must be injected before resizeGridCells and the text setup below touch gridLayout
        // and the buttons.
        ButterKnife.inject(this);
        resizeGridCells();

        // On screens whose pixel width is at most the pixel size of 320 dp, the extra arm work
        // button gets a shorter label.
        if (getResources().getDisplayMetrics().widthPixels <= DIPConvertor.dipToPx(320)) {
            addExtraArmWorkButton.setText(R.string.add_arm_work_short);
        }

        if (routineType == RoutineType.A) {
            mainExercises.setText(ExerciseType.SQUAT.getExerciseName(true, true) + " / " + ExerciseType.BENCH_PRESS.getExerciseName(true, true) + " / " + ExerciseType.BARBELL_ROW.getExerciseName(true, true));
        } else {
            mainExercises.setText(ExerciseType.SQUAT.getExerciseName(true, true) + " / " + ExerciseType.OVERHEAD_PRESS.getExerciseName(true, true) + " / " + ExerciseType.DEADLIFT.getExerciseName(true, true));
        }

        packs = new HashMap<>();
        // Every pack holds one exercise picked by routine type, for example dips for routine A and
        // chinups for any other type.
        packs.put(AssistancePackType.ARM_WORK, new AssistancePack(R.id.add_arm_work, R.string.arm_work,
                routineType == RoutineType.A ? R.string.arm_work_a_summary : R.string.arm_work_b_summary, routineType == RoutineType.A ? ArmExercise.DIPS : ArmExercise.CHINUPS));
        packs.put(AssistancePackType.EXTRA_ARM_WORK, new AssistancePack(R.id.add_extra_arm_work, R.string.extra_arm_work,
                routineType == RoutineType.A ? R.string.extra_arm_work_a_summary : R.string.extra_arm_work_b_summary, routineType == RoutineType.A ? BasicAssistanceExercise.SKULLCRUSHERS : BasicAssistanceExercise.BARBELL_CURLS));

        // The ab and calves subtitles are formatted with the routine type's name rather than
        // looked up by id alone.
        AssistancePack abPack = new AssistancePack(R.id.add_ab_work, R.string.ab_work, getResources().getString(R.string.ab_work_summary, routineType.toString()),
                routineType == RoutineType.A ? BasicAssistanceExercise.PLANKS : BasicAssistanceExercise.KNEE_RAISES);
        if (routineType == RoutineType.A) {
            abPack.setSummaryRes(R.string.ab_work_pick_summary);
        }
        packs.put(AssistancePackType.AB_WORK, abPack);

        packs.put(AssistancePackType.CALVES_WORK, new AssistancePack(R.id.add_calves_work, R.string.calves_work,
                getResources().getString(R.string.calves_work_summary, routineType.toString()), routineType == RoutineType.A ?
                BasicAssistanceExercise.STANDING_CALF : BasicAssistanceExercise.SEATED_CALF));

        packs.put(AssistancePackType.BENCH_WORK, new AssistancePack(R.id.add_bench_work, R.string.bench_work,
                R.string.bench_work_summary, routineType == RoutineType.A ?
                BasicAssistanceExercise.PAUSED_BENCH : BasicAssistanceExercise.CLOSE_GRIP_BENCH));

        // The custom pack starts empty; refreshExerciseViews loads its exercises from the
        // database, and it has no add button whose visibility needs to change.
        packs.put(AssistancePackType.CUSTOM_EXERCISES, new AssistancePack(0, 0, 0));

        // Runs last because it reads every pack created above.
        refreshExerciseViews();
    }

    // Places the visible grid children two per row
    private void arrangeGrid() {
        // Hidden children are skipped, so visible ones fill consecutive cells with no gaps. With
        // five children and the second hidden, children one, three, four and five go to row 0
        // column 0, row 0 column 1, row 1 column 0 and row 1 column 1.
        int col = 0;
        int row = 0;
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            View view = gridLayout.getChildAt(i);
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) view.getLayoutParams();

            if (view.getVisibility() == View.VISIBLE) {
                params.columnSpec = GridLayout.spec(col, GridLayout.FILL);
                params.rowSpec = GridLayout.spec(row, GridLayout.FILL);
                col++;
                if (col > 1) {
                    row++;
                    col = 0;
                }
                view.requestLayout();
            }
        }
    }

    // Gives each grid child half of the available screen width
    private void resizeGridCells() {
        // Takes 20 dp off the screen width and halves the rest; if dipToPx(20) returns 60 on a
        // 1080-pixel screen, each cell becomes (1080 - 60) / 2 = 510 pixels wide.
        int width = (getResources().getDisplayMetrics().widthPixels - DIPConvertor.dipToPx(20)) / 2;
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            View view = gridLayout.getChildAt(i);
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) view.getLayoutParams();

            params.width = width;
            view.requestLayout();
        }
    }

    /**
     * Removes only the checkboxes tracked in each pack's map before adding new ones, so other
     * children of the container stay in place.
     */
    final void refreshExerciseViews() {
        for (AssistancePackType type : AssistancePackType.values()) {
            if (packs.containsKey(type)) {
                AssistancePack pack = packs.get(type);

                for (CheckBox checkBox : pack.checkBoxes.values()) {
                    assistanceExercisesContainer.removeView(checkBox);
                }

                pack.checkBoxes.clear();

                if (type == AssistancePackType.CUSTOM_EXERCISES) {
                    // The custom pack is reloaded on every refresh so that exercises added or
                    // changed elsewhere show up.
                    pack.exercises = Database.getInstance().getCustomExercises(routineType).toArray(new AssistanceExercise[0]);
                }

                int showCount = 0;
                for (AssistanceExercise exercise : pack.exercises) {
                    // Only exercises that are both enabled and purchased are listed, and each one
                    // starts checked, so unchecking is the only change a user can make here.
                    if (exercise.isEnabled() && exercise.isPurchased()) {
                        CheckBox checkBox = (CheckBox) View.inflate(getContext(), R.layout.assistance_exercise_checkbox, null);
                        checkBox.setText(exercise.getGroupName() + ": " + exercise.getExerciseName());
                        checkBox.setChecked(true);
                        // Attached after setChecked(true) so the initial check does not call
                        // onCheckedChanged.
                        checkBox.setOnCheckedChangeListener(this);
                        assistanceExercisesContainer.addView(checkBox);
                        pack.checkBoxes.put(exercise, checkBox);
                        showCount++;
                    }
                }

                if (type != AssistancePackType.CUSTOM_EXERCISES) {
                    // The add button hides only when every exercise in the pack is listed; the
                    // showCount > 0 test keeps the button visible for a pack with no exercises.
                    if (showCount > 0 && showCount == pack.exercises.length) {
                        findViewById(pack.containerId).setVisibility(GONE);
                    } else {
                        findViewById(pack.containerId).setVisibility(VISIBLE);
                    }
                }
            }
        }

        arrangeGrid();

        // The count includes every child of the container, not just the checkboxes added above, so
        // more than three children are needed to hide the text.
        noneAssistanceExercisesTextView.setVisibility(assistanceExercisesContainer.getChildCount() > 3 ? GONE : VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The owning pack is found by comparing checkbox references across all packs.
        if (!checked) { // only unchecking is handled here
            for (AssistancePackType type : AssistancePackType.values()) {
                AssistancePack pack = packs.get(type);
                for (AssistanceExercise exercise : pack.checkBoxes.keySet()) {
                    if (compoundButton == pack.checkBoxes.get(exercise)) {
                        if (exercise instanceof CustomAssistanceExercise) {
                            ((CustomAssistanceExercise) exercise).setEnabledForRoutineType(routineType, false, true);
                        } else {
                            exercise.setEnabled(false);
                        }

                        // Custom exercises are also written back to the database so the disabled
                        // state lasts.
                        if (type == AssistancePackType.CUSTOM_EXERCISES && !checked) {
                            Database.getInstance().updateCustomExercise((CustomAssistanceExercise) exercise);
                        }

                        // The refresh clears the checkBoxes map being iterated here, so the method
                        // must return straight away instead of continuing the loop.
                        refreshExerciseViews();
                        return;
                    }
                }
            }
        }
    }

    @OnClick(R.id.add_extra_arm_work)
    void onAddExtraArmWorkClicked() {
        // Each add button opens the pick dialog for its own pack through addExercisesFor.
        addExercisesFor(AssistancePackType.EXTRA_ARM_WORK);
    }

    @OnClick(R.id.add_arm_work)
    void onAddArmWorkClicked() {
        addExercisesFor(AssistancePackType.ARM_WORK);
    }

    @OnClick(R.id.add_ab_work)
    void onAddAbWorkClicked() {
        addExercisesFor(AssistancePackType.AB_WORK);
    }

    @OnClick(R.id.add_bench_work)
    void onAddBenchWorkClicked() {
        addExercisesFor(AssistancePackType.BENCH_WORK);
    }

    @OnClick(R.id.add_calves_work)
    void onAddCalvesWorkClicked() {
        addExercisesFor(AssistancePackType.CALVES_WORK);
    }

    @OnClick(R.id.add_custom_exericse_button)
    void onAddCustomExerciseButton() {
        // Does nothing without a MainActivity instance. Otherwise it opens the custom exercise
        // list when that feature is unlocked and the purchase dialog when it is not.
        if (MainActivity.getInstance() != null) {
            if (Purchases.isCustomExercisesUnlocked()) {
                MainActivity.getInstance().showFragment(CustomExerciseListFragment.newInstance(routineType, false));
            } else {
                Purchases.getInstance().showPurchaseDialog("Assistance Screen", null, true, R.string.custom_exercises_purchase_summary);
            }
        }
    }

    private void addExercisesFor(AssistancePackType type) {
        // The limit is checked before the dialog opens; once it is reached, only the limit alert
        // appears.
        if (!isExerciseLimitReached()) {
            showPickDialog(packs.get(type));
        }
    }

    private int countEnabledExercises() {
        int out = 0;

        // Counts across all packs, including custom exercises as last loaded by
        // refreshExerciseViews.
        for (AssistancePack pack : packs.values()) {
            for (AssistanceExercise exercise : pack.exercises) {
                if (exercise.isEnabled() && exercise.isPurchased()) {
                    out++;
                }
            }
        }

        return out;
    }

    final boolean isExerciseLimitReached() {
        // Besides returning the result, this shows the limit alert, so every caller that gets true
        // has already shown it to the user.
        if (countEnabledExercises() >= 3) {
            new CustomAlertDialog.Builder(getContext())
                    .setTitle(R.string.limit_reached)
                    .setMessage(R.string.max_assistance_exercises)
                    .setPositiveButton(R.string.ok_button, null)
                    .show();

            return true;
        }

        return false;
    }

    private void showPickDialog(final AssistancePack pack) {
        AssistanceExercisesView.PickAssistanceExercisesView view = new PickAssistanceExercisesView(getContext(), pack);
        // The done button has no listener of its own; the dismiss listener refreshes the list
        // however the dialog is closed.
        new CustomAlertDialog.Builder(getContext())
                .setTitle(pack.titleId)
                .setView(view)
                .setPositiveButton(R.string.done_button, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        refreshExerciseViews();
                    }
                })
                .show();
    }

    /**
     * Shows one checkbox per exercise in a pack. The tag on each checkbox carries its exercise,
     * and changing a box enables or disables that exercise at once rather than when the dialog
     * closes.
     */
    class PickAssistanceExercisesView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

        @InjectView(R.id.exerciseDescriptionTextView) TextView exerciseDescriptionTextView;

        private AssistanceExercise[] exercises;

        public PickAssistanceExercisesView(final Context context, final AssistancePack pack) {
            super(context);
            exercises = pack.exercises;

            setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.pick_assistance_exercises_view, this);
            ButterKnife.inject(this);

            exerciseDescriptionTextView.setText(pack.subtitle);

            for (AssistanceExercise exercise : exercises) {
                CheckBox checkBox = (CheckBox) View.inflate(context, R.layout.assistance_exercise_checkbox, null);
                checkBox.setText(exercise.getExerciseName());
                // Checked state mirrors the same enabled-and-purchased test used for the main
                // list.
                checkBox.setChecked(exercise.isEnabled() && exercise.isPurchased());
                checkBox.setOnCheckedChangeListener(this);
                checkBox.setTag(exercise);
                addView(checkBox);
            }

            // This summary checkbox has no tag or listener and is disabled, so it is purely
            // informational.
            if (pack.getSummaryRes() != 0) {
                CheckBox checkBox = (CheckBox) View.inflate(context, R.layout.assistance_exercise_checkbox, null);
                checkBox.setText(pack.getSummaryRes());
                checkBox.setEnabled(false);
                addView(checkBox);
            }
        }

        @Override
        public void onCheckedChanged(final CompoundButton button, boolean b) {
            final AssistanceExercise exercise = ((AssistanceExercise) button.getTag());

            if (exercise.isPurchased()) {
                // Checking a purchased exercise is refused once three exercises are enabled. The
                // exercise being checked is not yet counted, so this means three others are
                // already enabled.
                if (b && isExerciseLimitReached()) {
                    // Calls this handler again with b false, which only disables an exercise that
                    // was not enabled to begin with.
                    button.setChecked(false);
                } else {
                    exercise.setEnabled(b);
                }
            } else {
                if (b) { // unchecking doesn't trigger a purchase
                    // The callback checks the box again, which comes back into this handler; if
                    // the exercise now counts as purchased, it goes through the limit check above.
                    exercise.startPurchase("Pick assistance view", new Purchases.OnPurchaseFinishedListener() {
                        @Override
                        public void onPurchaseFinished(boolean isPurchased) {
                            button.setChecked(true);
                        }
                    });
                }

                // Unpurchased boxes never stay checked here. A box that is already unchecked does
                // not call the listener again, so this cannot loop.
                button.setChecked(false);
            }
        }


    }
}
