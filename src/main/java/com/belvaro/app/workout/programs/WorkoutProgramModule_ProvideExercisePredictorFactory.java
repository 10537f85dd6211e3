/*
 * Wraps the module's provideExercisePredictor method: each get() asks the predictor provider for
 * an instance, passes it through the module method and rejects a null result. The provider is
 * queried on every call, so whoever supplies that provider decides any caching or scoping of the
 * predictor.
 */
package com.belvaro.app.workout.programs;

import com.belvaro.app.workout.exercise.ExercisePredictor;
import com.belvaro.app.workout.programs.belvaro.BelvaroExercisePredictor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory exposing BelvaroExercisePredictor as the ExercisePredictor binding through
 * the module method.
 */
public final class WorkoutProgramModule_ProvideExercisePredictorFactory implements Factory<ExercisePredictor> {
  private final WorkoutProgramModule workoutProgramModule;

  private final Provider<BelvaroExercisePredictor> predictorProvider;

  public WorkoutProgramModule_ProvideExercisePredictorFactory(
      WorkoutProgramModule workoutProgramModule,
      Provider<BelvaroExercisePredictor> predictorProvider) {
    // Checked only with assertions enabled, so without them a null module or provider surfaces as
    // a NullPointerException on the first get().
    assert workoutProgramModule != null;
    this.workoutProgramModule = workoutProgramModule;
    assert predictorProvider != null;
    this.predictorProvider = predictorProvider;
  }

  @Override
  public ExercisePredictor get() {
    return Preconditions.checkNotNull(
        workoutProgramModule.provideExercisePredictor(predictorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExercisePredictor> create(
      WorkoutProgramModule workoutProgramModule,
      Provider<BelvaroExercisePredictor> predictorProvider) {
    return new WorkoutProgramModule_ProvideExercisePredictorFactory(workoutProgramModule, predictorProvider);
  }

  /**
   * This method simply delegates to the {@code provideExercisePredictor} method of the module.
   */
  public ExercisePredictor provideExercisePredictor() {
    // Same path as get(): a null from the module method raises a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        workoutProgramModule.provideExercisePredictor(predictorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
