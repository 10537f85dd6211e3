/*
 * Runs at most one load at a time: it first saves queued local changes through ParseSaveQueue,
 * then, only if that save succeeded, runs ParseSync.sync() and emits a Result holding both
 * outcomes. When both succeed, a DataUpdatedEvent goes to the default EventBus. The static loading
 * flag is shared by every caller and is cleared by the chain's next-item or error handler.
 */
package com.belvaro.app.parse;

import com.belvaro.app.events.DataUpdatedEvent;
import com.belvaro.common.utils.Log;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class DataLoader {

	/**
	 * Set as soon as load builds a chain, not when the chain is subscribed, and reset only by that
	 * chain's handlers.
	 */
	private static boolean loading;

	public static class Result {
		public final boolean saved;
		public final boolean synced;

		public Result(boolean saved, boolean synced) {
			this.saved = saved;
			this.synced = synced;
		}

		public boolean isSuccessful() {
			return saved && synced;
		}
	}

	public static boolean isLoading() {
		return loading;
	}

	public static Observable<Result> load() {
		Observable<Result> result;
		// A second caller gets Result(false, false) at once, so isSuccessful is false and no event
		// is posted.
		if (loading) {
			result = Observable.just(new Result(false, false));
		} else {
			loading = true;
			result = ParseSaveQueue.performSaveObservable()
					.c(new Func1<Boolean, Observable<Result>>() {
						@Override
						public Observable<Result> call(Boolean aBoolean) {
							return syncIfSaved(aBoolean);
						}
					})
					.doOnNext(new Action1<Result>() {
						@Override
						public void call(Result s) {
							if (s.isSuccessful()) {
								EventBus.getDefault().d(new DataUpdatedEvent());
							}
							loading = false;
						}
					})
					.doOnError(new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							loading = false;
						}
					});
		}
		return result;
	}

	/**
	 * For false this returns Result(false, false) without syncing; for true it pairs just(true)
	 * with ParseSync.sync() through a, giving Result(true, synced).
	 */
	private static Observable<Result> syncIfSaved(Boolean saved) {
		if (saved) {
			Log.d("DataLoader", "Data was saved");
			return Observable.just(true)
					.a(ParseSync.sync(), new Func2<Boolean, Boolean, Result>() {
						@Override
						public Result call(Boolean saved, Boolean synced) {
							return new Result(saved, synced);
						}
					});
		} else {
			return Observable.just(new Result(false, false));
		}
	}
}
