/*
 * Lets the user edit one exercise's increment in a weight editor that is limited to 0 through 10
 * in metric units or 0 through 25 otherwise. It binds either to an AssistanceExercise or to an
 * ExerciseType. An AssistanceExercise's increment arrives from an observable and is saved back
 * through setIncrement. An ExerciseType's increment is read from and saved to IncrementsSettings.
 * For deadlift, readWeight may stop and show a confirmation dialog first, and that dialog calls
 * readWeight again. Every subscription is registered under this view and dropped when the view
 * leaves its window.
 */
package com.belvaro.app.preference.increment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;

import com.belvaro.app.R;
import com.belvaro.app.database.Database;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.WeightAdapter;
import com.belvaro.app.platecalculator.WeightEditText;
import com.belvaro.app.settings.AndroidFlags;
import com.belvaro.app.settings.IncrementsSettings;
import com.belvaro.app.settings.Settings;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.utils.ObservableUtils;

import rx.functions.Action1;

/**
 * This is used do handle IncrementSettings weights,
 * i.e. setting weight for one exercise
 */
public class IncrementWeightEditText extends WeightEditText {
    private ExerciseType exerciseType;
    private AssistanceExercise exercise;
    /**
     * Increment as it was last loaded. It is the baseline for the deadlift check and the value
     * restored when the warning is cancelled.
     */
    private float savedIncrement;
    /**
     * Current deadlift working weight, set only by the subscription in setExercise(ExerciseType).
     * While it is null, no deadlift warning is shown.
     */
    private volatile WeightAdapter weightAdapter;
    /**
     * Becomes true once the user confirms the deadlift warning. After that, this editor saves
     * without asking again.
     */
    private boolean deadliftWarningAccepted;


    public IncrementWeightEditText(Context context) {
        this(context, null);
    }

    public IncrementWeightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The increment is pushed in by the observable, and each emission updates both savedIncrement
     * and the shown weight. Until the first emission, the editor keeps whatever weight it already
     * had.
     */
    public void setExercise(AssistanceExercise exercise) {
        this.exercise = exercise;
        ObservableUtils.addSubscription(this,
                exercise.getIncrement()
                        .a(ObservableUtils.applySchedulers())
                        .subscribe(new Action1<Float>() {
                            @Override
                            public void call(Float increment) {
                                savedIncrement = increment;
                                setWeight(increment);
                            }
                        }));
    }

    /**
     * Reads the increment synchronously from IncrementsSettings. Only deadlift also subscribes to
     * the current working weight that the warning check needs.
     */
    public void setExercise(ExerciseType exerciseType) {
        this.exerciseType = exerciseType;
        savedIncrement = IncrementsSettings.getIncrement(exerciseType);
        setWeight(savedIncrement);

        if(exerciseType == ExerciseType.DEADLIFT) {
            ObservableUtils.addSubscription(this, Database.getInstance()
                    .getCurrentWeight(ExerciseType.DEADLIFT)
                    .a(ObservableUtils.applySchedulers())
                    .subscribe(new Action1<WeightAdapter>() {

                        @Override
                        public void call(WeightAdapter weightAdapter) {
                            IncrementWeightEditText.this.weightAdapter = weightAdapter;
                        }
                    }));
        }
    }

    @Override
    protected void setupEditor() {
        super.setupEditor();
        float maxIncrement = Settings.isMetric() ? 5.0f : 10.0f;
        maxIncrement = Settings.isMetric() ? 10.0f : 25.0f;
        setMinWeight(0.0f);
        // The lower bound of 0 lets a zero increment be entered. The upper bound comes from the
        // metric setting read above.
        setMaxWeight(maxIncrement);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    public void readWeight() {
        // When the deadlift check shows its dialog, nothing is read or saved here. The dialog's
        // buttons finish the save by calling readWeight again.
        if(!(exerciseType == ExerciseType.DEADLIFT && needsDeadliftWarning())) {
            super.readWeight();
            // An assistance binding takes precedence: exerciseType is only used when no
            // AssistanceExercise was set.
            if (exercise != null) {
                exercise.setIncrement(weight);
            } else {
                IncrementsSettings.setIncrement(exerciseType, weight);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the increment and deadlift-weight callbacks from updating this view once it is
        // detached.
        ObservableUtils.unsubscribe(this);
    }

    /**
     * Returns true, and shows the dialog as a side effect, only when every check passes. The
     * warning is not yet accepted, and the deadlift weight is set and at least 100 in metric units
     * or 220 otherwise. The DEADLIFT_INCREMENTS_CHANGED flag is present, and the entered weight
     * exceeds both savedIncrement and 2.5 in metric units or 5 otherwise. Example in metric:
     * deadlift 120, saved 2.5, entered 5 gives a warning, while entered 2.5 does not.
     */
    private boolean needsDeadliftWarning() {
        if(!deadliftWarningAccepted && weightAdapter != null && weightAdapter.isSet()) {
            float minDeadliftWarningWeight = Settings.isMetric() ? 100.0f : 220.0f;
            float deadliftWarningThreshold = Settings.isMetric() ? 2.5f : 5.0f;
            if (weightAdapter.get() >= minDeadliftWarningWeight) {
                if (AndroidFlags.getFlags().contains("DEADLIFT_INCREMENTS_CHANGED")) {
                    if(weight > savedIncrement && weight > deadliftWarningThreshold) {
                        showDeadliftWarning();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The thresholds here repeat those in needsDeadliftWarning, so the message only matches the
     * check while both stay equal.
     */
    private void showDeadliftWarning() {
        boolean metric = Settings.isMetric();
        float minDeadliftWarningWeight = metric ? 100.0f : 220.0f;
        float deadliftWarningThreshold = metric ? 2.5f : 5.0f;

        String title = getContext().getString(R.string.deadlift_increment_warning_title,
                UtilityMethods.formatWeight(deadliftWarningThreshold));
        String message = getContext().getString(R.string.deadlift_increment_warning_message,
                UtilityMethods.formatWeight(minDeadliftWarningWeight),
                UtilityMethods.formatWeight(deadliftWarningThreshold),
                UtilityMethods.formatWeight(weight));

        new CustomAlertDialog.Builder(getContext())
                .setTitle((CharSequence) title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Marks the warning accepted, so the re-entered readWeight skips the check
                        // and saves the entered weight.
                        deadliftWarningAccepted = true;
                        readWeight();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Puts the saved increment back into both the field and the display before
                        // saving. Now weight equals savedIncrement, so weight > savedIncrement is
                        // false and no second dialog appears.
                        weight = savedIncrement;
                        setWeight(savedIncrement);
                        readWeight();
                    }
                }).create().show();
    }
}
