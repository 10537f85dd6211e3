/*
 * Adapts GlobalModule.onBoarding to a Dagger Factory; each get creates a new OnBoarding, so the
 * component caches it to share one instance, and a null result throws NullPointerException.
 */
package com.belvaro.app;

import com.belvaro.app.onboarding.OnBoarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalModule_ProvideOnBoardingFactory implements Factory<OnBoarding> {
  private final GlobalModule module;

  public GlobalModule_ProvideOnBoardingFactory(GlobalModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OnBoarding get() {
    return provideOnBoarding();
  }

  public OnBoarding provideOnBoarding() {
    return Preconditions.checkNotNull(
        module.onBoarding(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnBoarding> create(GlobalModule module) {
    return new GlobalModule_ProvideOnBoardingFactory(module);
  }
}
