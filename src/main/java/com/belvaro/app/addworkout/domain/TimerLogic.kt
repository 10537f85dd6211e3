/*
 * A process-wide singleton that runs one ticking timer at a time and republishes elapsed
 * milliseconds through a subject handed back to the caller. Both start and startSet first cancel
 * any running timer, then set the limit in seconds and pass control to startTimer. The limit is
 * 1800 for a normal set, otherwise unbounded, or the set's target amount for startSet. Each
 * one-second tick computes the elapsed time, stores it in elapsedMillis for getElapsedTime and
 * forwards it only while it stays within the limit. stop unsubscribes under the object lock, which
 * completes the returned subject.
 */
package com.belvaro.app.addworkout.domain

import com.belvaro.app.notification.NotificationParams
import com.belvaro.common.entities.Exercise
import com.belvaro.common.utils.Log
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject

/**
 * Contains logic related to the timer
 */
object TimerLogic {

    private val tag: String = "TimerLogic"
    private val tickIntervalMs = 1000L

    private var timerSubscription: Subscription? = null

    /**
     * Compared with whole seconds of elapsed time, so with 1800 a tick at 1800999 ms still passes
     * (1800 s) and one at 1801000 ms is dropped.
     */
    private var timeLimit: Long = 0 // in seconds
    private var elapsedMillis: Long = 0

    val isRunning: Boolean
        get() = synchronized(this) { timerSubscription != null }

    fun start(params: NotificationParams): Observable<Long> {
        stop()
        timeLimit = if (params.isNormalSet) 1800L else java.lang.Long.MAX_VALUE
        return startTimer(params)
    }

    fun startSet(params: NotificationParams, set: Exercise.Set): Observable<Long> {
        stop()
        if (!params.hasTimedSetTarget()) {
            Log.e(tag, "Can't start timed exercise set if the exercise is not timed")
        }
        if (isRunning) {
            stop()
        }
        timeLimit = set.targetAmount
        return startTimer(params)
    }

    fun stop() {
        // All reads and writes of timerSubscription go through this object's lock, so isRunning,
        // stop and startTimer see one consistent value.
        synchronized(this) { cancelSubscription() }
    }

    private fun cancelSubscription() {
        if (timerSubscription != null) {
            if (!timerSubscription!!.isUnsubscribed) timerSubscription!!.unsubscribe()
            timerSubscription = null
        }
    }

    fun getElapsedTime(): Long {
        if (!isRunning) {
            Log.e(tag, "Can't get current time when timer not running")
        }
        return elapsedMillis
    }

    private fun startTimer(params: NotificationParams): Observable<Long> {
        val startTime = params.getTimestamp()
        val subject = PublishSubject.create<Long>()
        synchronized(this) {
            cancelSubscription()
            timerSubscription = Observable.interval(0L, tickIntervalMs, TimeUnit.MILLISECONDS)
                    .map {
                        // Measured from the params' timestamp rather than from subscription time,
                        // so a timer started again for the same params continues from the real
                        // elapsed value.
                        elapsedMillis = System.currentTimeMillis() - startTime
                        elapsedMillis
                    }
                    .filter {
                        TimeUnit.MILLISECONDS.toSeconds(it) <= timeLimit
                    }
                    .doOnCompleted {
                        stop()
                        Log.debug(tag, "timer completed")
                    }
                    .doOnUnsubscribe { subject.onCompleted() }
                    .subscribe { subject.onNext(it) }
        }
        return subject
    }
}
