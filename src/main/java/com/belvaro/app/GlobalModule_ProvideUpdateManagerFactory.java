/*
 * Adapts GlobalModule.provideUpdateManager to a Dagger Factory that needs an OnBoarding. Each get
 * pulls an OnBoarding from the given provider, then builds a new UpdateManagerImpl from it and the
 * module's Application; a null result throws NullPointerException.
 */
package com.belvaro.app;

import com.belvaro.app.managers.UpdateManager;
import com.belvaro.app.onboarding.OnBoarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalModule_ProvideUpdateManagerFactory implements Factory<UpdateManager> {
  private final GlobalModule module;

  private final Provider<OnBoarding> onBoardingProvider;

  public GlobalModule_ProvideUpdateManagerFactory(
      GlobalModule module, Provider<OnBoarding> onBoardingProvider) {
    assert module != null;
    this.module = module;
    assert onBoardingProvider != null;
    this.onBoardingProvider = onBoardingProvider;
  }

  @Override
  public UpdateManager get() {
    return provideUpdateManager();
  }

  /**
   * OnBoarding is fetched on every call, so with a provider that does not cache, each
   * UpdateManager would get a different OnBoarding.
   */
  public UpdateManager provideUpdateManager() {
    return Preconditions.checkNotNull(
        module.provideUpdateManager(onBoardingProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateManager> create(
      GlobalModule module, Provider<OnBoarding> onBoardingProvider) {
    return new GlobalModule_ProvideUpdateManagerFactory(module, onBoardingProvider);
  }
}
