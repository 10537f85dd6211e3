/*
 * Alert dialog base that gathers the subscriptions handed to addSubscription into one
 * CompositeSubscription, created in the constructor, and calls c() on it when the dialog is
 * detached from its window.
 */
package com.belvaro.app.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionAlertDialog extends AlertDialog {

    private CompositeSubscription subscriptions;

    protected SubscriptionAlertDialog(Context context) {
        super(context);
        initSubscriptions();
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.a(subscription);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.c();
    }

    private void initSubscriptions() {
        subscriptions = new CompositeSubscription();
    }
}
