/*
 * A two-argument callback that holds an Exercise, two functions and an int. On each call it
 * forwards them, plus the given Composer and Int, to SelectSingleExerciseDialog$lambda$45.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.Composer
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class ProgramsFragmentKtExternalSyntheticLambda4(
    @JvmField val exercise: Exercise,
    @JvmField val function: Function1<*, *>,
    @JvmField val function1: Function0<*>,
    @JvmField val i: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument must be a Composer and the second an Int; otherwise the casts throw
     * ClassCastException.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return ProgramsFragmentKt.`SelectSingleExerciseDialog$lambda$45`(exercise, function, function1, i, o as Composer, o1 as Int)
    }
}
