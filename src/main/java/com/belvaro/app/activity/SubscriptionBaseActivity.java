/*
 * Base activity that gathers subscriptions added by subclasses into one composite held for the
 * activity's lifetime.
 */
package com.belvaro.app.activity;

import android.support.v7.app.AppCompatActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionBaseActivity extends AppCompatActivity {
    /**
     * One composite per activity instance; subclasses reach it only through addSubscription.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        subscriptions.a(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown in onDestroy.
        subscriptions.c();
    }
}
