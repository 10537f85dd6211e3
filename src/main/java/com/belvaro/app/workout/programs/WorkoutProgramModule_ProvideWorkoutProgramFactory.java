/*
 * On each get() the three providers are called in a fixed order: application, then exercise
 * storage, then predictor. Their values go to the module's provideWorkoutProgram method, and the
 * result must be non-null. The only state is the module and the providers given at construction.
 * Two get() calls can therefore yield different programs if the providers or the module hand out
 * new objects. The static create method builds exactly what the constructor builds, and
 * provideWorkoutProgram repeats the body of get().
 */
package com.belvaro.app.workout.programs;

import android.app.Application;

import com.belvaro.app.workout.exercise.storage.ExerciseStorage;
import com.belvaro.app.workout.programs.belvaro.BelvaroExercisePredictor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for WorkoutProgram, built from the application, exercise storage and Belvaro
 * predictor.
 */
public final class WorkoutProgramModule_ProvideWorkoutProgramFactory implements Factory<WorkoutProgram> {
  private final WorkoutProgramModule workoutProgramModule;

  private final Provider<Application> applicationProvider;

  private final Provider<ExerciseStorage> exerciseStorageProvider;

  private final Provider<BelvaroExercisePredictor> predictorProvider;

  public WorkoutProgramModule_ProvideWorkoutProgramFactory(
      WorkoutProgramModule workoutProgramModule,
      Provider<Application> applicationProvider,
      Provider<ExerciseStorage> exerciseStorageProvider,
      Provider<BelvaroExercisePredictor> predictorProvider) {
    // Each assert guards one argument, but only when assertions are enabled; with them off, nulls
    // are stored and fail at get().
    assert workoutProgramModule != null;
    this.workoutProgramModule = workoutProgramModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert exerciseStorageProvider != null;
    this.exerciseStorageProvider = exerciseStorageProvider;
    assert predictorProvider != null;
    this.predictorProvider = predictorProvider;
  }

  @Override
  public WorkoutProgram get() {
    // Java evaluates call arguments left to right, so the application provider is queried before
    // storage and the predictor.
    return Preconditions.checkNotNull(
        workoutProgramModule.provideWorkoutProgram(applicationProvider.get(), exerciseStorageProvider.get(), predictorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WorkoutProgram> create(
      WorkoutProgramModule workoutProgramModule,
      Provider<Application> applicationProvider,
      Provider<ExerciseStorage> exerciseStorageProvider,
      Provider<BelvaroExercisePredictor> predictorProvider) {
    return new WorkoutProgramModule_ProvideWorkoutProgramFactory(workoutProgramModule, applicationProvider, exerciseStorageProvider, predictorProvider);
  }

  /**
   * This method simply delegates to the {@code provideWorkoutProgram} method of the module.
   */
  public WorkoutProgram provideWorkoutProgram() {
    return Preconditions.checkNotNull(
        workoutProgramModule.provideWorkoutProgram(applicationProvider.get(), exerciseStorageProvider.get(), predictorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
