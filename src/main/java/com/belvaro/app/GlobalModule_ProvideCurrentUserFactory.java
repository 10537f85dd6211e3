/*
 * Adapts GlobalModule.provideCurrentUser to a Dagger Factory; the component uses it without
 * caching, so every get calls the module, which returns CurrentUser.INSTANCE, and a null result
 * throws NullPointerException.
 */
package com.belvaro.app;

import com.belvaro.app.user.CurrentUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalModule_ProvideCurrentUserFactory implements Factory<CurrentUser> {
  private final GlobalModule module;

  public GlobalModule_ProvideCurrentUserFactory(GlobalModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CurrentUser get() {
    return provideCurrentUser();
  }

  public CurrentUser provideCurrentUser() {
    return Preconditions.checkNotNull(
        module.provideCurrentUser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CurrentUser> create(GlobalModule module) {
    return new GlobalModule_ProvideCurrentUserFactory(module);
  }
}
