package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.runtime.MutableState
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

// Forwards a clicked exercise and its index, together with the captured state, to the sheet content.
class SheetContentExerciseClickLambda(
    val mutableState: MutableState<*>,
    val objectRef: Ref.ObjectRef<*>,
    val logWorkoutActivity: LogWorkoutActivity,
    val mutableState2: MutableState<*>,
    val mutableState3: MutableState<*>
) : Function2<Exercise, Int, Any?> {

    override fun invoke(exercise: Exercise, index: Int): Any? {
        // Captured fields come first, then the call-time exercise and index. The three
        // MutableState<*> fields share an erased type, so a wrong order still compiles.
        return LogWorkoutActivityOnCreateSheetContent.onExerciseClick(mutableState, objectRef, logWorkoutActivity, mutableState2, mutableState3, exercise, index)
    }
}
