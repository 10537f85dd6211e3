/*
 * Adapts GlobalModule.getApplication to a Dagger Factory: each get asks the module again and
 * throws NullPointerException with the given message when it returns null, for example when the
 * module was built with a null Application.
 */
package com.belvaro.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalModule_ProvideApplicationFactory implements Factory<Application> {
  private final GlobalModule module;

  public GlobalModule_ProvideApplicationFactory(GlobalModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication();
  }

  public Application provideApplication() {
    return Preconditions.checkNotNull(
        module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(GlobalModule module) {
    return new GlobalModule_ProvideApplicationFactory(module);
  }
}
