/*
 * Keeps a second CompositeSubscription of its own, separate from MainActivityFragment's private
 * one; addSubscription fills only this set, and x() calls c() on it after super.x().
 */
package com.belvaro.app.fragments;

import android.os.Bundle;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionBaseFragment extends BaseFragment {
    private CompositeSubscription subscriptions;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        subscriptions = new CompositeSubscription();
    }

    @Override
    protected void addSubscription(Subscription subscription) {
        subscriptions.a(subscription);
    }

    @Override
    public void x() {
        super.x();
        subscriptions.c();
    }
}
