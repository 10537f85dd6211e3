/*
 * Shows a reps-based exercise whose weight label puts an optional target rep count before the
 * first set's weight, and turns weight dialog confirmations into value change requests. By default
 * it builds a RepsExerciseViewMVPPresenter from the application component's exercise storage, the
 * workout, exercise, program and predictor.
 */
package com.belvaro.app.addworkout.exercise.ui

import android.content.Context
import com.belvaro.app.R
import com.belvaro.app.BelvaroApplication
import com.belvaro.app.addworkout.dialogs.ExerciseWeightDialog
import com.belvaro.app.addworkout.exercise.ui.mvp.RepsExerciseViewMVPPresenter
import com.belvaro.app.model.Workout
import com.belvaro.app.workout.exercise.ExercisePredictor
import com.belvaro.app.workout.programs.WorkoutProgram
import com.belvaro.common.entities.Exercise
import com.belvaro.common.utils.WeightUtils

class RepsExerciseView(
        context: Context,
        exercise: Exercise,
        workout: Workout,
        workoutProgram: WorkoutProgram,
        predictor: ExercisePredictor,
        presenter: RepsExerciseViewMVPPresenter
            = RepsExerciseViewMVPPresenter(
                BelvaroApplication.getComponent().exerciseStorage,
                workout,
                exercise,
                workoutProgram,
                predictor))

    : ExerciseView(context, exercise, presenter) {

    /**
     * Zero means no target, and getWeightText then leaves out the target prefix.
     */
    private var targetReps = 0L

    fun getTargetReps(): Long {
        return targetReps
    }

    fun setTargetReps(reps: Long) {
        this.targetReps = reps
    }

    override fun getWeightText(): CharSequence {
        // Set 0 is read below, so the exercise needs at least one set.
        assert(exercise.setsCount > 0)
        val builder = StringBuilder()
        // For a target of 8 the text is the target_reps string formatted with 8, then a space,
        // then set 0 described with its unit.
        if (targetReps != 0L) {
            builder.append(resources.getString(R.string.target_reps, targetReps))
            builder.append(' ')
        }
        builder.append(WeightUtils.describeSetWithUnit(context, exercise, exercise.getSet(0)))
        return builder
    }

    override fun onWeightSetsClick() {
        ExerciseWeightDialog.create(context, exercise, object : ExerciseWeightDialog.OnChangesConfirmListener {
            override fun onChangesConfirmed(dialog: ExerciseWeightDialog) {
                // A confirmation without a weight sends nothing; reps go as null so only the
                // weight is asked to change.
                if (dialog.weight != null) {
                    presenter.requestValueChange(dialog.weight, null)
                }
            }
        }).show()
    }

    companion object
}
