/*
 * Adapts either a built-in ExerciseType or an AssistanceExercise to the ExerciseDefinition
 * interface, taking id and name from whichever one is set.
 */
package com.belvaro.app.workout.programs.belvaro

import com.belvaro.app.model.AssistanceExercise
import com.belvaro.app.model.ExerciseType
import com.belvaro.common.entities.ExerciseDefinition

class LegacyExerciseDefinition : ExerciseDefinition {
    val exerciseType: ExerciseType?
    val assistanceExercise: AssistanceExercise?
    constructor(exerciseType: ExerciseType?, assistanceExercise: AssistanceExercise?) : super() {
        this.exerciseType = exerciseType
        this.assistanceExercise = assistanceExercise
    }

    /**
     * The exercise type wins when both are set; if both are null, the !! on the assistance
     * exercise throws.
     */
    override val id: String
        get() = if (exerciseType != null) exerciseType.firebaseId() else assistanceExercise!!.firebaseId()

    override val name: String
        get() = if (exerciseType != null) exerciseType.exerciseNameNormal else assistanceExercise!!.exerciseName

    companion object {
        /**
         * Each factory fills exactly one source and leaves the other null.
         */
        @JvmStatic
        fun fromExerciseType(exerciseType: ExerciseType) : LegacyExerciseDefinition {
            return LegacyExerciseDefinition(exerciseType, null)
        }

        @JvmStatic
        fun fromAssistanceExercise(assistanceExercise: AssistanceExercise) : LegacyExerciseDefinition {
            return LegacyExerciseDefinition(null, assistanceExercise)
        }
    }
}
