/*
 * Static Rx helpers. fromOperation defers a synchronous Operation until subscription and emits its
 * single result. The transformer helpers pass a scheduler and the Android main-thread scheduler to
 * the wrapped observable. A static map groups subscriptions by View so that one call can clear
 * them.
 */
package com.belvaro.common.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ObservableUtils {

    public interface Operation<T> {
        T call();
    }

    public static <T> Observable<T> fromOperation(final Operation<T> operation) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.c();
                // operation.call() runs again on every subscription, so each subscriber triggers
                // the work anew.
                subscriber.onNext(operation.call());
                subscriber.u_();
            }
        });
    }

    public static <T> Observable.Transformer<T, T> applyDefaultSchedulers() {
        return applySchedulers(Schedulers.c());
    }

    public static <T> Observable.Transformer<T, T> applySchedulers(final Scheduler scheduler) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .b(scheduler)
                        .a(AndroidSchedulers.mainThread()); //return the result to main thread.
            }
        };
    }

    /**
     * Each entry keeps its View referenced until unsubscribe is called for that same View, which
     * removes it.
     */
    private static Map<View, CompositeSubscription> subscriptionsByView = new HashMap<>();
    public static void addSubscription(View view, Subscription subscription) {
        // The first subscription for a view creates its composite; later ones reuse it.
        if(!subscriptionsByView.containsKey(view)) {
            subscriptionsByView.put(view, new CompositeSubscription());
        }
        subscriptionsByView.get(view).a(subscription);
    }

    public static void unsubscribe(View view) {
        if(subscriptionsByView.containsKey(view)) {
            subscriptionsByView.get(view).c();
            subscriptionsByView.remove(view);
        }
    }
}
