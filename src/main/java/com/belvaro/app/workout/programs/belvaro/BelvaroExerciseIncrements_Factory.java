/*
 * A single enum constant serves as the factory: create() always returns it, while get() and
 * newIncrements() each construct a new BelvaroExerciseIncrements.
 */
package com.belvaro.app.workout.programs.belvaro;

import dagger.internal.Factory;

public enum BelvaroExerciseIncrements_Factory implements Factory<BelvaroExerciseIncrements> {
  INSTANCE;


  @Override
  public BelvaroExerciseIncrements get() {
    return new BelvaroExerciseIncrements();
  }

  public BelvaroExerciseIncrements newIncrements() {
    return new BelvaroExerciseIncrements();
  }

  public static Factory<BelvaroExerciseIncrements> create() {
    return INSTANCE;
  }
}
