/*
 * Adapts GlobalModule.provideExerciseStorage to a Dagger Factory whose Database input comes from
 * another provider. Each get first pulls a Database from that provider, then has the module wrap
 * it in a new LegacyExerciseStorage; a null result throws NullPointerException.
 */
package com.belvaro.app;

import com.belvaro.app.database.Database;
import com.belvaro.app.workout.exercise.storage.ExerciseStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalModule_ProvideExerciseStorageFactory implements Factory<ExerciseStorage> {
  private final GlobalModule module;

  private final Provider<Database> databaseProvider;

  public GlobalModule_ProvideExerciseStorageFactory(
      GlobalModule module, Provider<Database> databaseProvider) {
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ExerciseStorage get() {
    return provideExerciseStorage();
  }

  /**
   * Each call builds a new storage object; the component wraps this factory in DoubleCheck so that
   * this runs once.
   */
  public ExerciseStorage provideExerciseStorage() {
    return Preconditions.checkNotNull(
        module.provideExerciseStorage(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExerciseStorage> create(
      GlobalModule module, Provider<Database> databaseProvider) {
    return new GlobalModule_ProvideExerciseStorageFactory(module, databaseProvider);
  }
}
