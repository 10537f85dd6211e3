/*
 * Dagger members injector that sets StartupActivity's onboarding field from a single provider,
 * which is asked for a value on each injectMembers call.
 */
package com.belvaro.app.activity;

import com.belvaro.app.onboarding.OnBoarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartupActivity_MembersInjector implements MembersInjector<StartupActivity> {
  private final Provider<OnBoarding> onBoardingProvider;

  public StartupActivity_MembersInjector(Provider<OnBoarding> onBoardingProvider) {
    assert onBoardingProvider != null;
    this.onBoardingProvider = onBoardingProvider;
  }

  public static MembersInjector<StartupActivity> create(Provider<OnBoarding> onBoardingProvider) {
    return new StartupActivity_MembersInjector(onBoardingProvider);
  }

  @Override
  public void injectMembers(StartupActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field assignment requires the field to be reachable from this package.
    instance.onBoarding = onBoardingProvider.get();
  }
}
