/*
 * Shares one CompositeSubscription per presenter: addSubscription hands subscriptions to it, and
 * destroy routes through unsubscribe, so overriding unsubscribe also changes destroy.
 */
package com.belvaro.common.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseSubscriptionMVPPresenter<V extends MVPView> extends BaseMVPPresenter<V> {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void destroy() {
        unsubscribe();
    }

    protected void unsubscribe(){
        subscriptions.c();
    }

    protected void addSubscription(Subscription subscription){
        subscriptions.a(subscription);
    }
}
