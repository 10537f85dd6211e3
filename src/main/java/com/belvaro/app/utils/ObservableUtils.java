/*
 * Helpers for RxJava: fromOperation wraps a synchronous call as an Observable, and the
 * transformers move subscription work to a scheduler. The static map groups subscriptions by the
 * View that owns them, so unsubscribe(v) can cancel all of a view's work in one call.
 */
package com.belvaro.app.utils;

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
    /**
     * The operation runs again for every subscriber, synchronously inside the subscribe call. Its
     * single result goes to onNext; an exception thrown by the operation propagates out of call.
     */
    public static <T> Observable<T> fromOperation(final Operation<T> operation) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object t) {
                Subscriber subscriber = (Subscriber) t;
                emit(subscriber);
            }

            public void emit(Subscriber subscriber) {
                subscriber.d();
                subscriber.onNext(operation.call());
                subscriber.a();
            }
        });
    }

    public static <T> Observable.Transformer<T, T> asyncTransformer() {
        return transformerOn(Schedulers.b());
    }

    // Runs the work on the given scheduler and delivers results on the Android main thread
    public static <T> Observable.Transformer<T, T> transformerOn(final Scheduler scheduler) {
        return new Observable.Transformer() {
            public Observable subscribeOn(Observable observable) {
                return observable.b(scheduler).a(AndroidSchedulers.a());
            }

            @Override
            public Object call(Object o) {
                return subscribeOn((Observable) o);
            }
        };
    }

    /**
     * Each entry, and the View it keys, stays in the map until unsubscribe is called for that
     * view.
     */
    private static Map<View, CompositeSubscription> subscriptions = new HashMap<>();

    /**
     * The first subscription for a view creates its composite; later ones join it.
     */
    public static void addSubscription(View v, Subscription subscription) {
        if (!subscriptions.containsKey(v)) {
            subscriptions.put(v, new CompositeSubscription());
        }
        subscriptions.get(v).a(subscription);
    }

    /**
     * Does nothing for a view with no entry. After removal, a later addSubscription for the same
     * view starts a fresh composite.
     */
    public static void unsubscribe(View v) {
        if (subscriptions.containsKey(v)) {
            subscriptions.get(v).a();
            subscriptions.remove(v);
        }
    }
}
