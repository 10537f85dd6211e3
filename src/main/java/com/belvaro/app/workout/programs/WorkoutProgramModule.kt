/*
 * Dagger module that binds the workout program, predictor and increments interfaces to their
 * Belvaro implementations. The predictor and increments objects come from the Dagger graph as
 * arguments, while the program is built by hand from storage, the Belvaro predictor and the
 * Application.
 */
package com.belvaro.app.workout.programs

import android.app.Application
import com.belvaro.app.workout.exercise.ExerciseIncrements
import com.belvaro.app.workout.exercise.ExercisePredictor
import com.belvaro.app.workout.exercise.storage.ExerciseStorage
import com.belvaro.app.workout.programs.belvaro.BelvaroExerciseIncrements
import com.belvaro.app.workout.programs.belvaro.BelvaroExercisePredictor
import com.belvaro.app.workout.programs.belvaro.BelvaroWorkoutProgram
import dagger.Module
import dagger.Provides

@Module
class WorkoutProgramModule {
    @Provides
    fun provideWorkoutProgram(application: Application, exerciseStorage: ExerciseStorage, predictor: BelvaroExercisePredictor): WorkoutProgram {
        // The Belvaro program is the only implementation bound here.
        return BelvaroWorkoutProgram(exerciseStorage, predictor, application)
    }

    @Provides
    fun provideExercisePredictor(belvaroExercisePredictor: BelvaroExercisePredictor): ExercisePredictor {
        return belvaroExercisePredictor
    }

    /**
     * The return type is nullable, so consumers inject ExerciseIncrements? even though this
     * provider always hands back a non-null object.
     */
    @Provides
    fun provideExerciseIncrements(belvaroExerciseIncrements: BelvaroExerciseIncrements): ExerciseIncrements? {
        return belvaroExerciseIncrements
    }
}
