/*
 * Fills WorkoutTypesView's purchaseManager field from a Provider, calling get() afresh on each
 * injection.
 */
package com.belvaro.app.ui.setsreps;

import com.belvaro.app.purchases.PurchaseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutTypesView_MembersInjector implements MembersInjector<WorkoutTypesView> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  public WorkoutTypesView_MembersInjector(Provider<PurchaseManager> purchaseManagerProvider) {
    // The assert is checked only when the JVM runs with assertions enabled.
    assert purchaseManagerProvider != null;
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  @Override
  public void injectMembers(WorkoutTypesView instance) {
    // A null instance is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.purchaseManager = purchaseManagerProvider.get();
  }

  /**
   * Static factory, equivalent to calling the constructor.
   */
  public static MembersInjector<WorkoutTypesView> create(Provider<PurchaseManager> purchaseManagerProvider) {
    return new WorkoutTypesView_MembersInjector(purchaseManagerProvider);
  }
}
