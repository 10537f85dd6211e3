/*
 * Binds the activity to the workout picker's definition-selected handler, so each chosen
 * definition arrives together with the activity.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlin.jvm.functions.Function1

// Forwards a selected workout definition to the workout picker.
class WorkoutPickerDefinitionSelectedLambda(
    val logWorkoutActivity: LogWorkoutActivity
) : Function1<WorkoutDefinition, Any?> {

    /**
     * The activity goes first, the definition second.
     */
    override fun invoke(workoutDefinition: WorkoutDefinition): Any? {
        return LogWorkoutActivityOnCreateWorkoutPicker.onWorkoutDefinitionSelected(logWorkoutActivity, workoutDefinition)
    }
}
