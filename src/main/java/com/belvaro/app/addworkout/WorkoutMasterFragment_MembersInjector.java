/*
 * Dagger members injector that fills WorkoutMasterFragment's current-user and purchase-manager
 * fields from two providers stored at construction. injectMembers asks each provider for a value
 * on every call, the current user first, and needs a non-null fragment whose fields are reachable
 * from this package.
 */
package com.belvaro.app.addworkout;

import com.belvaro.app.purchases.PurchaseManager;
import com.belvaro.app.user.CurrentUser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutMasterFragment_MembersInjector implements MembersInjector<WorkoutMasterFragment> {
  private final Provider<CurrentUser> currentUserProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  public WorkoutMasterFragment_MembersInjector(
      Provider<CurrentUser> currentUserProvider,
      Provider<PurchaseManager> purchaseManagerProvider) {
    // These asserts guard against null providers only when runtime assertions are on.
    assert currentUserProvider != null;
    this.currentUserProvider = currentUserProvider;
    assert purchaseManagerProvider != null;
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  public static MembersInjector<WorkoutMasterFragment> create(
      Provider<CurrentUser> currentUserProvider,
      Provider<PurchaseManager> purchaseManagerProvider) {
    return new WorkoutMasterFragment_MembersInjector(currentUserProvider, purchaseManagerProvider);
  }

  @Override
  public void injectMembers(WorkoutMasterFragment instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.currentUser = currentUserProvider.get();
    instance.purchaseManager = purchaseManagerProvider.get();
  }
}
