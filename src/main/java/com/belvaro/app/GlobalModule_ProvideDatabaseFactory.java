/*
 * Adapts GlobalModule.provideDatabase to a Dagger Factory; each get calls the module, which
 * returns Database.getInstance(), and a null result throws NullPointerException instead of
 * reaching consumers.
 */
package com.belvaro.app;

import com.belvaro.app.database.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalModule_ProvideDatabaseFactory implements Factory<Database> {
  private final GlobalModule module;

  public GlobalModule_ProvideDatabaseFactory(GlobalModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Database get() {
    return provideDatabase();
  }

  public Database provideDatabase() {
    return Preconditions.checkNotNull(
        module.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Database> create(GlobalModule module) {
    return new GlobalModule_ProvideDatabaseFactory(module);
  }
}
