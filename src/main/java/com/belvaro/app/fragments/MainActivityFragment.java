/*
 * Base for fragments hosted only by MainActivity: a(Activity) rejects any other activity with a
 * RuntimeException. A CompositeSubscription created in a(Bundle) collects subscriptions until x()
 * calls c() on it.
 */
package com.belvaro.app.fragments;

import android.app.Activity;
import android.os.Bundle;

import com.belvaro.app.activity.MainActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class MainActivityFragment extends BaseAllActivitiesFragment {
    private CompositeSubscription subscriptions;

    public MainActivityFragment() {
        d(true);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        if (!(activity instanceof MainActivity)) {
            throw new RuntimeException("Parent activity should be instance of MainActivity!");
        }
    }

    @Override
    public void x() {
        super.x();
        subscriptions.c();
    }

    /**
     * Only valid after a(Bundle) has run; before that the field is null and this throws a
     * NullPointerException.
     */
    protected void addSubscription(Subscription subscription) {
        subscriptions.a(subscription);
    }

    protected MainActivity getMainActivity() {
        return (MainActivity) j();
    }

    public boolean isMainFragment() {
        return true;
    }

    protected void popBackStack() {
        MainActivity mainActivity = getMainActivity();
        // Skipped when getMainActivity() returns null or the activity reports it is paused, so
        // l().c() runs only for a present, unpaused host.
        if (mainActivity != null && !mainActivity.isPaused()) {
            l().c();
        }
    }
}
