/*
 * Dagger members injector for AddWorkoutSlaveFragment that supplies its onboarding, database,
 * workout program and exercise predictor fields. Construction, directly or through create, only
 * stores the four providers, and nothing is fetched until injectMembers runs. Each injectMembers
 * call asks every provider for a value and writes it into the fragment in the order shown. If a
 * provider throws, the earlier fields are already set and the later ones are left untouched.
 */
package com.belvaro.app.addworkout;

import com.belvaro.app.database.Database;
import com.belvaro.app.onboarding.OnBoarding;
import com.belvaro.app.workout.exercise.ExercisePredictor;
import com.belvaro.app.workout.programs.WorkoutProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddWorkoutSlaveFragment_MembersInjector implements MembersInjector<AddWorkoutSlaveFragment> {
  private final Provider<OnBoarding> onBoardingProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<WorkoutProgram> workoutProgramProvider;

  private final Provider<ExercisePredictor> exercisePredictorProvider;

  public AddWorkoutSlaveFragment_MembersInjector(
      Provider<OnBoarding> onBoardingProvider,
      Provider<Database> databaseProvider,
      Provider<WorkoutProgram> workoutProgramProvider,
      Provider<ExercisePredictor> exercisePredictorProvider) {
    // These null checks are Java asserts, so they are skipped unless assertions are enabled at
    // runtime.
    assert onBoardingProvider != null;
    this.onBoardingProvider = onBoardingProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert workoutProgramProvider != null;
    this.workoutProgramProvider = workoutProgramProvider;
    assert exercisePredictorProvider != null;
    this.exercisePredictorProvider = exercisePredictorProvider;
  }

  public static MembersInjector<AddWorkoutSlaveFragment> create(
      Provider<OnBoarding> onBoardingProvider,
      Provider<Database> databaseProvider,
      Provider<WorkoutProgram> workoutProgramProvider,
      Provider<ExercisePredictor> exercisePredictorProvider) {
    return new AddWorkoutSlaveFragment_MembersInjector(
        onBoardingProvider, databaseProvider, workoutProgramProvider, exercisePredictorProvider);
  }

  @Override
  public void injectMembers(AddWorkoutSlaveFragment instance) {
    // Rejects a null fragment before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.onBoarding = onBoardingProvider.get();
    instance.database = databaseProvider.get();
    instance.workoutProgram = workoutProgramProvider.get();
    instance.exercisePredictor = exercisePredictorProvider.get();
  }
}
