/*
 * Adapts GlobalModule.providePurchaseManager to a Dagger Factory; each get constructs a new
 * PurchaseManager and throws NullPointerException on a null result, so activities and fragments
 * share one manager only because the component wraps this factory in DoubleCheck.
 */
package com.belvaro.app;

import com.belvaro.app.purchases.PurchaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalModule_ProvidePurchaseManagerFactory
    implements Factory<PurchaseManager> {
  private final GlobalModule module;

  public GlobalModule_ProvidePurchaseManagerFactory(GlobalModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PurchaseManager get() {
    return providePurchaseManager();
  }

  public PurchaseManager providePurchaseManager() {
    return Preconditions.checkNotNull(
        module.providePurchaseManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PurchaseManager> create(GlobalModule module) {
    return new GlobalModule_ProvidePurchaseManagerFactory(module);
  }
}
