/*
 * Each get() call asks the increments provider for a value, passes it to the module's
 * provideExerciseIncrements method and returns the result only if it is non-null. The class stores
 * only the module and the provider it is given at construction. Whether repeated calls share one
 * object therefore depends on that provider and the module.
 */
package com.belvaro.app.workout.programs;

import com.belvaro.app.workout.exercise.ExerciseIncrements;
import com.belvaro.app.workout.programs.belvaro.BelvaroExerciseIncrements;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that turns the bound BelvaroExerciseIncrements into the ExerciseIncrements
 * binding by delegating to the module method.
 */
public final class WorkoutProgramModule_ProvideExerciseIncrementsFactory implements Factory<ExerciseIncrements> {
  private final WorkoutProgramModule workoutProgramModule;

  private final Provider<BelvaroExerciseIncrements> incrementsProvider;

  public WorkoutProgramModule_ProvideExerciseIncrementsFactory(
      WorkoutProgramModule workoutProgramModule,
      Provider<BelvaroExerciseIncrements> incrementsProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later inside get().
    assert workoutProgramModule != null;
    this.workoutProgramModule = workoutProgramModule;
    assert incrementsProvider != null;
    this.incrementsProvider = incrementsProvider;
  }

  @Override
  public ExerciseIncrements get() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module method returns null.
    return Preconditions.checkNotNull(
        workoutProgramModule.provideExerciseIncrements(incrementsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExerciseIncrements> create(
      WorkoutProgramModule workoutProgramModule,
      Provider<BelvaroExerciseIncrements> incrementsProvider) {
    return new WorkoutProgramModule_ProvideExerciseIncrementsFactory(workoutProgramModule, incrementsProvider);
  }

  /**
   * This method simply delegates to the {@code provideExerciseIncrements} method of the module.
   */
  public ExerciseIncrements provideExerciseIncrements() {
    return Preconditions.checkNotNull(
        workoutProgramModule.provideExerciseIncrements(incrementsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
