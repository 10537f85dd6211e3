/*
 * Vertical panel with a fixed weight editor row for each of five main lifts. setupExercises binds
 * each row to its ExerciseType. The constructor calls it after injection, and the reset handler
 * calls it again after PlateCalculator.resetBarWeights.
 */
package com.belvaro.app.preference.barweight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.platecalculator.PlateCalculator;

public class BarweightView extends LinearLayout {
    ChangeBarWeightView squat;
    ChangeBarWeightView row;
    ChangeBarWeightView deadlift;
    ChangeBarWeightView bench;
    ChangeBarWeightView overheadPress;

    public BarweightView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.barweight, this);

        // Injection must come before setupExercises, which dereferences all five row fields.
        ButterKnife.inject(this);

        setupExercises();
    }

    // region Misc
    void setDefaultBarWeightClicked() {
        PlateCalculator.resetBarWeights();

        // setup rereads each weight from PlateCalculator, so calling it again makes the rows show
        // the restored defaults.
        setupExercises();
    }

    private void setupExercises() {
        squat.setup(ExerciseType.SQUAT);
        row.setup(ExerciseType.BARBELL_ROW);
        deadlift.setup(ExerciseType.DEADLIFT);
        bench.setup(ExerciseType.BENCH_PRESS);
        overheadPress.setup(ExerciseType.OVERHEAD_PRESS);
    }
    // endregion
}
