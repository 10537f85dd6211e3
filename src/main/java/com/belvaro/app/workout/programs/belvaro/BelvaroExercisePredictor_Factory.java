/*
 * Keeps the two providers given at construction. On each get() or newPredictor() call it asks
 * storage first, then increments, and passes both to the BelvaroExercisePredictor constructor, so
 * every call yields a new predictor. The increments provider is typed to the ExerciseIncrements
 * interface, so that provider decides which implementation the predictor receives.
 */
package com.belvaro.app.workout.programs.belvaro;

import com.belvaro.app.workout.exercise.ExerciseIncrements;
import com.belvaro.app.workout.exercise.storage.ExerciseStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds BelvaroExercisePredictor from storage and increments providers, resolving both again
 * on each call.
 */
public final class BelvaroExercisePredictor_Factory implements Factory<BelvaroExercisePredictor> {
  private final Provider<ExerciseStorage> storageProvider;

  private final Provider<ExerciseIncrements> incrementsProvider;

  public BelvaroExercisePredictor_Factory(
      Provider<ExerciseStorage> storageProvider,
      Provider<ExerciseIncrements> incrementsProvider) {
    // Null checks here run only with assertions enabled.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert incrementsProvider != null;
    this.incrementsProvider = incrementsProvider;
  }

  @Override
  public BelvaroExercisePredictor get() {
    return new BelvaroExercisePredictor(storageProvider.get(), incrementsProvider.get());
  }

  public BelvaroExercisePredictor newPredictor() {
    return new BelvaroExercisePredictor(storageProvider.get(), incrementsProvider.get());
  }

  public static Factory<BelvaroExercisePredictor> create(
      Provider<ExerciseStorage> storageProvider,
      Provider<ExerciseIncrements> incrementsProvider) {
    return new BelvaroExercisePredictor_Factory(storageProvider, incrementsProvider);
  }
}
