/*
 * Emits elapsed time on a fixed period until stopped, tracking whether it runs and how much time
 * has passed. startTimer resets elapsed, creates a fresh stopSubject and builds the tick stream;
 * stop clears running and releases that subject. Subclasses extend the stream returned by
 * startTimer.
 */
package com.belvaro.app.timer;

import b.d_2;

import java.util.concurrent.TimeUnit;

public class IntervalTimer implements Timer {
    private final long initialDelay;
    private final long period;
    private final TimeUnit timeUnit;
    private final long startOffset;
    private final d_2 subscribeScheduler;
    private final d_2 observerScheduler;
    /**
     * Expressed in timeUnit; updated on each tick.
     */
    private long elapsed;
    /**
     * Set only once the first tick arrives, so it stays false during the initial delay.
     */
    private boolean running;
    /**
     * Non-null only between startTimer and stop.
     */
    private b.i.b_2<Object> stopSubject;

    public IntervalTimer(long initialDelay, long period, TimeUnit timeUnit, long startOffset, d_2 subscribeScheduler, d_2 observerScheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.timeUnit = timeUnit;
        this.startOffset = startOffset;
        this.subscribeScheduler = subscribeScheduler;
        this.observerScheduler = observerScheduler;
    }

    // Each set bit in defaults replaces the matching argument with its default value.
    public IntervalTimer(long initialDelay, long period, TimeUnit timeUnit, long startOffset, d_2 subscribeScheduler, d_2 observerScheduler, int defaults, a.b.a.a_2 defaultConstructorMarker) {
        // For example, defaults = 6 sets period to 100 and timeUnit to milliseconds, keeping the
        // other arguments.
        this((defaults & 1) != 0 ? 0L : initialDelay, (defaults & 2) != 0 ? 100L : period, (defaults & 4) != 0 ? TimeUnit.MILLISECONDS : timeUnit, (defaults & 8) != 0 ? 0L : startOffset, (defaults & 16) != 0 ? b.h.d.b() : subscribeScheduler, (defaults & 32) != 0 ? b.a.b.a_2.a() : observerScheduler);
    }

    @Override
    public long getElapsed() {
        return elapsed;
    }

    protected void setElapsed(long value) {
        elapsed = value;
    }

    @Override
    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void stop() {
        running = false;
        b.i.b_2<Object> objectBehaviorSubject = stopSubject;
        if (objectBehaviorSubject != null) {
            // The field is nulled afterwards, so a second stop call does nothing here.
            objectBehaviorSubject.f_();
        }

        stopSubject = null;
    }

    @Override
    public b.a_2<Long> startTimer() {
        // Only checked when assertions are enabled.
        boolean notRunning = !isRunning();
        if (a.c.a && !notRunning) {
            throw new AssertionError("Assertion failed");
        }

        setElapsed(0L);
        stopSubject = b.e.a.a_2.a();

        return b.a_2.a(initialDelay, period, getTimeUnit(), subscribeScheduler)
                .c(value -> {
                    running = true;

                    // Elapsed counts from the tick index: the fourth tick (value 3) with period
                    // 100 and offset 50 gives 350.
                    setElapsed(value * period + startOffset);

                    return getElapsed();
                })
                .b(subscribeScheduler)
                .a(observerScheduler)
                .b(stopSubject);
    }
}
