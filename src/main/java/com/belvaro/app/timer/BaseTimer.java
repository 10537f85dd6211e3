/*
 * Repeating timer that derives its elapsed time from the ticks of a sequence built in startTimer.
 * Each tick passes through ElapsedMapper, which marks the timer running and sets elapsed to tick
 * times period plus startOffset. stop clears running, calls g_ on the current subscription and
 * then drops it. Subclasses extend startTimer with their own mapping and reach the private
 * settings through the static accessors. Scheduling values are fixed at construction, either
 * passed in or taken from defaults selected by a bit mask.
 */
package com.belvaro.app.timer;

import java.util.concurrent.TimeUnit;

public class BaseTimer implements Timer {
    private long elapsed;
    private b.i.c subscription;
    private final long initialDelay;
    private final long period;
    private final TimeUnit timeUnit;
    private final long startOffset;
    private final b.o subscribeScheduler;
    private final b.o observerScheduler;
    /**
     * ElapsedMapper sets this true through setRunning on each tick and stop sets it false.
     * startTimer does not touch it.
     */
    private boolean running;

    public BaseTimer(long initialDelay, long period, TimeUnit timeUnit, long startOffset, b.o subscribeScheduler, b.o observerScheduler) {
        a.b.a.b_2.b(timeUnit, "timeUnit");
        a.b.a.b_2.b(subscribeScheduler, "subscribeScheduler");
        a.b.a.b_2.b(observerScheduler, "observerScheduler");
        this.initialDelay = initialDelay;
        this.period = period;
        this.timeUnit = timeUnit;
        this.startOffset = startOffset;
        this.subscribeScheduler = subscribeScheduler;
        this.observerScheduler = observerScheduler;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value
    public BaseTimer(long initialDelay, long period, TimeUnit timeUnit, long startOffset, b.o subscribeScheduler, b.o observerScheduler, int defaultsMask, a.b.a.a_2 marker) {
        // The defaults are an initial delay of 0, a period of 100, MILLISECONDS, a start offset of
        // 0 and the two static default schedulers. For example, mask 4 keeps every argument but
        // swaps the unit for MILLISECONDS. Mask 9 (bits 1 and 8) sets initial delay and start
        // offset to 0.
        this((defaultsMask & 1) != 0 ? 0L : initialDelay, (defaultsMask & 2) != 0 ? 100L : period, (defaultsMask & 4) != 0 ? TimeUnit.MILLISECONDS : timeUnit, (defaultsMask & 8) != 0 ? 0L : startOffset, (defaultsMask & 16) != 0 ? defaultSubscribeScheduler() : subscribeScheduler, (defaultsMask & 32) != 0 ? defaultObserverScheduler() : observerScheduler);
    }

    private static b.o defaultSubscribeScheduler() {
        b.o scheduler = b.h.j.b();
        a.b.a.b_2.a(scheduler, "Schedulers.io()");
        return scheduler;
    }

    private static b.o defaultObserverScheduler() {
        b.o scheduler = b.a.b.a_2.a();
        a.b.a.b_2.a(scheduler, "AndroidSchedulers.mainThread()");
        return scheduler;
    }

    /**
     * These static accessors let package classes such as ElapsedMapper read period and offset and
     * set running, while the fields stay private.
     */
    public static final long getPeriod(BaseTimer timer) {
        return timer.period;
    }

    public static final void setRunning(BaseTimer timer, boolean running) {
        timer.running = running;
    }

    public static final long getStartOffset(BaseTimer timer) {
        return timer.startOffset;
    }

    @Override
    public long getElapsed() {
        return this.elapsed;
    }

    protected void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    @Override
    public b.a_2 startTimer() {
        boolean alreadyRunning = this.isRunning();

        // When a.c.a is true, starting a timer that is already running fails with AssertionError.
        // Otherwise a restart goes ahead.
        if (a.c.a && alreadyRunning) {
            throw new AssertionError("Assertion failed");
        } else {
            // Elapsed is reset, and a fresh subscription from b.e.a.a_2.a() replaces the field. A
            // later stop acts on this newest subscription only, because the field no longer refers
            // to earlier ones.
            this.setElapsed(0L);
            this.subscription = b.e.a.a_2.a();
            // The sequence is built from initialDelay, period and the time unit on
            // subscribeScheduler. Each tick is mapped through ElapsedMapper, and then both
            // schedulers and the subscription field are applied.
            b.a_2 observable = b.a_2.a(this.initialDelay, this.period, this.getTimeUnit(), this.subscribeScheduler).c((b.c.g) (new ElapsedMapper(this))).b(this.subscribeScheduler).a(this.observerScheduler).b((b.a_2) this.subscription);
            a.b.a.b_2.a(observable, "Observable\n             …  .takeUntil(stopSubject)");
            return observable;
        }
    }

    @Override
    public TimeUnit getTimeUnit() {
        return this.timeUnit;
    }

    @Override
    public void stop() {
        running = false;
        // The field is null before any start and after stop. The null check lets stop be called
        // repeatedly.
        b.i.c subject = this.subscription;
        if (subject != null) {
            subject.g_();
        }

        this.subscription = (b.i.c) null;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }
}
