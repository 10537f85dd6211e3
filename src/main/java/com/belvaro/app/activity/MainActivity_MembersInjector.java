/*
 * Dagger members injector that fills MainActivity's update manager, purchase manager and
 * onboarding fields from three providers. The create factory and the constructor only store the
 * providers. injectMembers must then be called on a live activity, and it asks each provider for a
 * value at that moment, so whether values are shared is decided by the providers, not here.
 */
package com.belvaro.app.activity;

import com.belvaro.app.managers.UpdateManager;
import com.belvaro.app.onboarding.OnBoarding;
import com.belvaro.app.purchases.PurchaseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<OnBoarding> onBoardingProvider;

  public MainActivity_MembersInjector(
      Provider<UpdateManager> updateManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<OnBoarding> onBoardingProvider) {
    // These null checks are Java asserts, so they run only when assertions are enabled at runtime.
    assert updateManagerProvider != null;
    this.updateManagerProvider = updateManagerProvider;
    assert purchaseManagerProvider != null;
    this.purchaseManagerProvider = purchaseManagerProvider;
    assert onBoardingProvider != null;
    this.onBoardingProvider = onBoardingProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<UpdateManager> updateManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<OnBoarding> onBoardingProvider) {
    return new MainActivity_MembersInjector(
        updateManagerProvider, purchaseManagerProvider, onBoardingProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target fails with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.updateManager = updateManagerProvider.get();
    instance.purchaseManager = purchaseManagerProvider.get();
    instance.onBoarding = onBoardingProvider.get();
  }
}
