/*
 * Presents a modal editor for one exercise's weight. The static create factory picks a constructor
 * by exercise type. Each constructor records the starting weight and context flags. onCreate binds
 * the layout and runs one of three setup paths: arm work, assistance, or standard (which also
 * covers warmups). Every edit to the text field, whether typed or written by the plus and minus
 * buttons, goes through afterTextChanged into updateTitleAndPlates, which redraws the title and
 * plate calculator for everything but arm work. On OK the text is parsed into enteredWeight, an
 * optional warmup confirmation may follow, and the listener reads getEnteredWeight, where null
 * means the weight did not change.
 */
package com.belvaro.app.addworkout.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.dialogs.BaseDialog;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.workout.FabAnimator;
import com.belvaro.app.settings.BarWeightSettings;
import com.belvaro.app.settings.ExerciseSettings;
import com.belvaro.app.utils.UiUtils;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.ArmWork;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.model.PlanksAdditionalExercise;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.Warmup;
import com.belvaro.app.model.WarmupSet;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.platecalculator.PlateCalculatorFragment;
import com.belvaro.app.platecalculator.PlateCalculatorView;
import com.belvaro.app.ui.setsreps.WorkoutTypesView;
import com.belvaro.app.user.UserSession;
import com.belvaro.app.user.entities.PurchaseType;
import com.belvaro.common.rx.Schedulers;
import com.belvaro.common.entities.Exercise;

public class ExerciseWeightDialog extends BaseDialog implements TextWatcher, PlateCalculatorView.PlateCalculatorListener, WorkoutTypesView.WorkoutTypesListener {

    /**
     * Called after the dialog has been dismissed with a result; implementations read
     * getEnteredWeight, which is null when the entry matched the starting weight.
     */
    public interface OnWeightSetListener {
        void onWeightSet(ExerciseWeightDialog dialog);
    }

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.subtitleTextView)
    TextView subtitleTextView;

    @BindView(R.id.weightEditText)
    EditText weightEditText;

    @BindView(R.id.plateCalculatorView)
    PlateCalculatorView plateCalculatorView;

    @BindView(R.id.armWorkDescriptionTextView)
    TextView armWorkDescriptionTextView;

    @BindView(R.id.weightEditLayout)
    LinearLayout weightEditLayout;

    @BindView(R.id.settingsImageButton)
    View settingsImageButton;

    @BindView(R.id.workoutTypesView)
    WorkoutTypesView workoutTypesView;

    /**
     * Result of the last OK press, boxed so that null can mean unchanged; filled by
     * readWeightFromEditText and reset to null when it equals the starting weight.
     */
    private Double enteredWeight;
    /**
     * Step used by plus and minus; set by setupArmWork, setupStandard or setIncrement, and
     * replaced by 2.5 (metric) or 5 in onCreate when still zero.
     */
    private double increment;
    /**
     * Only setupArmWork sets this, for arm exercises other than push-ups; in every other case
     * minusClicked clamps at zero.
     */
    private boolean allowNegativeWeight;
    /**
     * Starting weight captured by the constructors and never changed by edits; okClicked compares
     * against it and the warmup warning quotes it.
     */
    private double weight;

    private ExerciseType exerciseType;
    /**
     * When true, a changed weight must be confirmed through showWarmupInProgressWarning before the
     * listener is told.
     */
    private boolean warmupInProgress;
    /**
     * Editing one warmup set hides the numeric editor and workout types; warmupSet also makes
     * describeSet produce a reps×weight label.
     */
    private boolean isWarmupSet;
    private WarmupSet warmupSet;

    private OnWeightSetListener listener;

    private AdditionalExercise additionalExercise;

    private ArmWork armWork;

    private StandardExercise standardExercise;
    /**
     * Whether FabAnimator's current workout exists and is finished; passed to
     * workoutTypesView.setExercise.
     */
    private boolean workoutFinished;

    /**
     * Shared by all public constructors and only stores the listener; the views do not exist until
     * onCreate binds them.
     */
    private ExerciseWeightDialog(Context context, OnWeightSetListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * exerciseType stays null on this path, so describeSet prints just the weight and the plate
     * calculator is driven by the assistance exercise.
     */
    public ExerciseWeightDialog(Context context, AdditionalExercise additionalExercise, OnWeightSetListener listener) {
        this(context, listener);
        this.additionalExercise = additionalExercise;
        this.weight = additionalExercise.getWeight().get();
    }

    /**
     * Only the weight is captured here; setupArmWork supplies the increment and the
     * negative-weight rule.
     */
    public ExerciseWeightDialog(Context context, ArmWork armWork, OnWeightSetListener listener) {
        this(context, listener);
        this.armWork = armWork;
        this.weight = armWork.getWeight().get();
    }

    /**
     * With a specific set, that set's weight is the start value; otherwise the warmup's target
     * weight is used. Here warmupInProgress is true as soon as any warmup set is completed.
     */
    public ExerciseWeightDialog(Context context, Warmup warmup, WarmupSet warmupSet, OnWeightSetListener listener) {
        this(context, listener);

        if (warmupSet != null) {
            weight = warmupSet.getWeight();
        } else {
            weight = warmup.getTargetWeight();
        }
        exerciseType = warmup.getExerciseType();
        warmupInProgress = warmup.isSomeCompleted();
        isWarmupSet = warmupSet != null;
        this.warmupSet = warmupSet;
    }

    public ExerciseWeightDialog(Context context, Workout workout, StandardExercise standardExercise, OnWeightSetListener listener) {
        this(context, listener);

        this.weight = standardExercise.getWeightOrDefault();
        this.exerciseType = standardExercise.getExerciseType();
        this.standardExercise = standardExercise;
        // False when there is no current workout, so having no active session counts as not
        // finished.
        this.workoutFinished = FabAnimator.hasCurrentWorkout() && FabAnimator.getCurrentWorkout().isFinished();


        // A confirmation is needed only if the warmup purchase is owned, the exercise has a
        // warmup, and that warmup is started but not yet complete.
        this.warmupInProgress = BelvaroApplication.getAppComponent().getPurchases().isPurchased(PurchaseType.WARMUP) &&
                this.standardExercise.getWarmup() != null &&
                this.standardExercise.getWarmup().isSomeCompleted() &&
                !this.standardExercise.isWarmupComplete();
    }

    /**
     * Branches are tested in order and the first match wins, so a class passing several checks
     * gets the earliest one. StandardExercise edits are tied to FabAnimator's current workout, and
     * any other Exercise throws AssertionError.
     */
    public static ExerciseWeightDialog create(Context context, Exercise exercise, OnWeightSetListener listener) {
        if (exercise instanceof PlanksAdditionalExercise) {
            return new PlanksExerciseWeightDialog(context,
                    (PlanksAdditionalExercise) exercise, listener);
        } else if (exercise instanceof ArmWork) {
            return new ExerciseWeightDialog(context, (ArmWork) exercise, listener);
        } else if (exercise instanceof AdditionalExercise) {
            return new ExerciseWeightDialog(context, (AdditionalExercise) exercise, listener);
        } else if (exercise instanceof StandardExercise) {
            return new ExerciseWeightDialog(context,
                    FabAnimator.getCurrentWorkout(), (StandardExercise) exercise, listener);
        } else {
            throw new AssertionError("Unsupported exercise for weight change!");
        }
    }

    /**
     * A zero bar weight means a body-weight lift: weight 10 gives the body-weight label plus 10,
     * and 0 or less gives the label alone. Otherwise the set label is followed by an empty-bar
     * note or by the load per side.
     */
    public static String describeWeight(final Context context, final ExerciseType exerciseType,
                                        final double weight, final double barWeight,
                                        final WarmupSet warmupSet) {
        if (UiUtils.doublesEqual(barWeight, 0)) {
            if (weight > 0) {
                return context.getString(R.string.body_weight_short) + " + " + UiUtils.formatWeight(weight);
            } else {
                return context.getString(R.string.body_weight_short);
            }
        }

        String defaultWeight = describeSet(exerciseType, warmupSet, weight);
        // Rounding first makes 20.4 on a 20 bar read as an empty bar.
        if (Math.round(weight) <= barWeight) {
            return defaultWeight + " - " + context.getResources().getString(
                    R.string.lift_empty_bar, UiUtils.formatWeight(barWeight));
        } else {
            // Example: weight 100 on a 20 bar gives (100 − 20) / 2 = 40 per side.
            double weightPerSide = (weight - barWeight) / 2;
            if (barWeight > 0.0f) {
                return defaultWeight + " - " + context.getResources().getString(
                        R.string.add_per_side_with_bar, UiUtils.formatWeight(weightPerSide),
                        UiUtils.formatWeight(barWeight));
            } else {
                return defaultWeight + " - " + context.getResources().getString(
                        R.string.add_per_side, UiUtils.formatWeight(weightPerSide));
            }
        }
    }

    /**
     * Precedence: a warmup set gives reps×weight (5 reps at 60 gives 5×60), else an exercise type
     * gives its settings title plus the weight, else the weight alone.
     */
    private static String describeSet(ExerciseType exerciseType, WarmupSet warmupSet,
                                      double weight) {
        String defaultWeight;
        if (warmupSet != null) {
            defaultWeight = warmupSet.getReps() + "\u00D7" + UiUtils.formatWeight(weight);
        } else if (exerciseType != null) {
            defaultWeight = ExerciseSettings.settingsFor(exerciseType).getTitle() + " " +
                    UiUtils.formatWeight(weight);
        } else {
            defaultWeight = UiUtils.formatWeight(weight);
        }
        return defaultWeight;
    }

    private void setupAssistance() {
        // The increment comes from the assistance exercise's stream, scheduled on
        // Schedulers.mainThread() and handed to SetIncrementAction with this dialog; the
        // subscription is registered through addSubscription.
        addSubscription(additionalExercise.getAssistanceExercise().getIncrement()
                .a(Schedulers.mainThread())
                .c(new SetIncrementAction(this)));

        // Plates are shown only for bar exercises with a positive configured bar weight; otherwise
        // the calculator is hidden and a generic title is set.
        boolean hasPlates = additionalExercise.getAssistanceExercise().useBar() &&
                BarWeightSettings.getBarWeight(additionalExercise.getAssistanceExercise()) > 0;
        if (hasPlates) {
            this.plateCalculatorView.setAssistanceExercise(this.additionalExercise.getAssistanceExercise(), weight);
        } else {
            this.plateCalculatorView.setVisibility(View.GONE);
            titleTextView.setText(R.string.change_weight);
        }

        // Set after the plate branch so that this warning title replaces whichever title was
        // chosen there.
        if (additionalExercise.getAssistanceExercise() == BasicAssistanceExercise.KNEE_RAISES) {
            this.titleTextView.setText(R.string.adding_weight_not_recommended);
            this.subtitleTextView.setText(R.string.hanging_knee_raises_weight_warning);
            this.subtitleTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Arm work never shows plates. The description is filled with the exercise name and a fixed 25
     * reps, using a push-up specific text for push-ups.
     */
    private void setupArmWork() {
        titleTextView.setText(R.string.change_weight);

        this.plateCalculatorView.setVisibility(View.GONE);
        this.increment = armWork.getIncrement();
        this.armWorkDescriptionTextView.setVisibility(View.VISIBLE);
        // Example: for a non-push-up arm exercise at 0 with increment 5, minus gives −5; push-ups
        // stop at 0.
        this.allowNegativeWeight = armWork.getArmExercise() != BasicAssistanceExercise.PUSH_UPS;

        int descriptionStringRes = R.string.arm_work_weight_dialog_text;
        int repsCount = 25;
        if (armWork.getArmExercise() == BasicAssistanceExercise.PUSH_UPS) {
            descriptionStringRes = R.string.push_ups_weight_dialog_text;
        }

        final String description = getContext().getResources()
                .getString(descriptionStringRes, armWork.getArmExercise().getExerciseName(),
                        repsCount);
        armWorkDescriptionTextView.setText(description);
    }

    /**
     * The increment depends on both type and current weight through MicroIcrements. Warmup dialogs
     * also land here; with no standardExercise, workoutTypesView gets only the exercise type.
     */
    private void setupStandard() {
        this.increment = MicroIcrements.getIncrement(exerciseType, this.weight);
        this.plateCalculatorView.setExerciseType(this.exerciseType, this.weight);

        if (standardExercise != null) {
            this.workoutTypesView.setExercise(standardExercise, workoutFinished);
        } else {
            this.workoutTypesView.setExerciseType(exerciseType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        // Clearing these flags lets the EditText take focus and the soft keyboard. The transparent
        // background and light dim leave the layout to draw its own panel.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setDimAmount(0.3f);

        // Outside taps are ignored so a stray touch does not lose the typed value.
        setCanceledOnTouchOutside(false);

        @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.exercise_weight_dialog, null);
        // Binding must happen before the listener registration and setup calls below, which all
        // touch bound views.
        ButterKnife.bind(this, dialogView);
        setContentView(dialogView);

        plateCalculatorView.setPlateCalculatorViewListener(this);
        workoutTypesView.setWorkoutTypesViewListener(this);

        // Arm work and assistance both hide the workout-types row. Every other case, including
        // warmups, goes through setupStandard.
        if (this.armWork != null || this.additionalExercise != null) {
            this.workoutTypesView.setVisibility(View.GONE);

            if (this.armWork != null) {
                setupArmWork();
            } else {
                setupAssistance();
            }
        } else {
            setupStandard();
        }

        // Fallback step when setup left it at zero: 2.5 in metric, 5 otherwise.
        if (UiUtils.doublesEqual(increment, 0)) {
            this.increment = UserSession.isMetric() ? 2.5 : 5;
        }

        // A single warmup set is shown but not edited. OK then parses the untouched starting text
        // and reports no change.
        if (isWarmupSet) {
            weightEditLayout.setVisibility(View.GONE);
            workoutTypesView.setVisibility(View.GONE);
        }

        // The text is set before the watcher is added, so this initial value does not fire
        // afterTextChanged; the title is refreshed explicitly below instead. The cursor is placed
        // at the end for typing.
        weightEditText.setText(Double.toString(weight));
        weightEditText.setSelection(weightEditText.getText().length());
        weightEditText.addTextChangedListener(this);

        // Arm work keeps the title from setupArmWork and has no plates to refresh.
        if (armWork == null) {
            updateTitleAndPlates();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Asks for the keyboard to be visible when the dialog shows, then toggles it for the
        // weight field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        UiUtils.toggleKeyboard(getContext(), weightEditText);
    }

    /**
     * Works from the current text rather than the starting weight, so it follows every edit.
     * Assistance exercises without a bar return at once and keep the title from setupAssistance.
     */
    @SuppressLint("DefaultLocale")
    private void updateTitleAndPlates() {
        if (this.additionalExercise != null && !this.additionalExercise.getAssistanceExercise().useBar()) {
            return;
        }

        double barWeight;
        if (additionalExercise != null) {
            barWeight = BarWeightSettings.getBarWeight(additionalExercise.getAssistanceExercise());
        } else {
            barWeight = BarWeightSettings.getBarWeight(exerciseType);
        }

        double weight = 0;
        try {
            // Commas are accepted as decimal separators ("62,5" becomes 62.5); text that will not
            // parse counts as 0.
            weight = Double.parseDouble(weightEditText.getText().toString().replace(",", "."));
        } catch (NumberFormatException ignored) {
        }

        if (additionalExercise != null) {
            if (this.additionalExercise.getAssistanceExercise() instanceof CustomAssistanceExercise) {
                // A zero, negative or NaN weight on a custom assistance exercise means body weight
                // only, so plates are hidden. A positive value shows them again, since an earlier
                // edit may have hidden them.
                if (!(weight > 0)) {
                    plateCalculatorView.setVisibility(View.GONE);
                    titleTextView.setText(R.string.lift_your_body_weight);
                    return;
                } else {
                    plateCalculatorView.setVisibility(View.VISIBLE);
                }
            }
        }

        this.titleTextView.setText(describeWeight(getContext(), exerciseType,
                weight, barWeight, warmupSet));
        // Standard and warmup dialogs drive the calculator by exercise type; assistance dialogs
        // drive it by the assistance exercise.
        if (exerciseType != null) {
            this.plateCalculatorView.setExerciseType(exerciseType, weight);

        } else if (additionalExercise != null) {
            this.plateCalculatorView.setAssistanceExercise(additionalExercise.getAssistanceExercise(), weight);
        }
    }

    public Double getEnteredWeight() {
        return enteredWeight;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Closes before navigating to the plate calculator screen; without a MainActivity instance it
     * only closes. The listener is not called.
     */
    @Override
    public void onOpenSettings() {
        dismiss();
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().navigateTo(new PlateCalculatorFragment());
        }
    }

    /**
     * Closes without reporting any weight.
     */
    @Override
    public void onUnlock() {
        dismiss();
    }

    @Override
    public void onWorkoutTypeSelected(WorkoutType workoutType) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.armWork == null) {
            updateTitleAndPlates();
        }
    }

    @OnClick
    void onSettingsImageButtonClicked() {
        onOpenSettings();
    }

    @OnClick
    void cancelButtonClicked() {
        dismiss();
    }

    @OnClick
    protected void plusClicked() {
        String weightString = weightEditText.getText().toString().replace(",", ".");
        double weight = 0;

        try {
            weight = Double.parseDouble(weightString);
        } catch (NumberFormatException ignored) {
        }

        weight += increment;
        weightEditText.setText(Double.toString(weight));
    }

    @OnClick
    protected void minusClicked() {
        String weightString = weightEditText.getText().toString().replace(",", ".");
        double weight = 0;

        try {
            weight = Double.parseDouble(weightString);
        } catch (NumberFormatException ignored) {
        }

        weight -= increment;

        if (weight < 0 && !allowNegativeWeight) {
            weight = 0;
        }

        weightEditText.setText(Double.toString(weight));
    }

    @Override
    public void dismiss() {
        try {
            UiUtils.toggleKeyboard(getContext(), weightEditText);
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick
    protected void okClicked() {
        readWeightFromEditText();

        if (enteredWeight == null || UiUtils.doublesEqual(enteredWeight, weight)) {
            enteredWeight = null;
            dismiss();
            listener.onWeightSet(this);
        } else {
            if (warmupInProgress) {
                showWarmupInProgressWarning();
            } else {
                dismiss();
                listener.onWeightSet(this);
            }
        }
    }

    /**
     * Caps the value at 500 in metric or 1000 otherwise, so 1200 in imperial becomes 1000. Text
     * that will not parse becomes 0, so enteredWeight is never left null here.
     */
    private void readWeightFromEditText() {
        String weightString = weightEditText.getText().toString().replace(",", ".");

        try {
            enteredWeight = Double.parseDouble(weightString);

            double maxWeight = UserSession.isMetric() ? 500 : 1000;

            if (enteredWeight > maxWeight) {
                enteredWeight = maxWeight;
            }

        } catch (NumberFormatException e) {
            enteredWeight = 0d;
        }
    }

    /**
     * The message quotes the starting weight. Yes is wired to DiscardClickListener and No to
     * ConfirmClickListener, both given this dialog.
     */
    private void showWarmupInProgressWarning() {
        final CustomAlertDialog.AlertConfig config = new CustomAlertDialog.AlertConfig(getContext());
        config.setTitleRes(R.string.warmup_in_progress_weight_title);
        config.setMessage(getContext().getString(R.string.warmup_in_progress_weight_message, UiUtils.formatWeight(weight)));
        config.setActionImage(R.string.yes, new DiscardClickListener(this));
        config.setNegativeButton(R.string.no, new ConfirmClickListener(this))
                .show2();
    }

    /**
     * Drops the entry and closes without calling the listener. The parameters match a dialog click
     * callback and are not read.
     */
    final void discardAndDismiss(final DialogInterface dialog, final int which) {
        enteredWeight = null;
        dismiss();
    }

    /**
     * Closes and reports the entered weight even though the warmup is still running.
     */
    final void confirmWithoutWarmup(final DialogInterface dialog, final int which) {
        dismiss();
        listener.onWeightSet(this);
    }

    /**
     * Replaces the step used by plus and minus, including onCreate's zero fallback if called after
     * it.
     */
    final void setIncrement(final Double increment) {
        this.increment = increment;
    }
}
