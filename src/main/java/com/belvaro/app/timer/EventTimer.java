/*
 * Wraps another Timer, forwards every method to it, and adds event reporting to startTimer. The
 * wrapped sequence gets two actions: a TimerStartAction, which reports a start and then each tick,
 * and a TimerCompleteAction, which reports the finish. Each startTimer call creates its own start
 * flag, so a restart reports a start again.
 */
package com.belvaro.app.timer;

import java.util.concurrent.TimeUnit;

public class EventTimer implements Timer {
    private final Timer timer;

    public EventTimer(Timer instance) {
        a.b.a.b_2.b(instance, "instance");
        this.timer = instance;
    }

    @Override
    public long getElapsed() {
        return this.timer.getElapsed();
    }

    @Override
    public b.a_2 startTimer() {
        // The flag starts false, so the first value handled by TimerStartAction also produces a
        // TimerStartedEvent.
        final a.b.a.d first = new a.b.a.d();
        first.a = false;
        b.a_2 observable = this.timer.startTimer()
                .a((b.c.b_2) (new TimerStartAction(this, first)))
                .a((b.c.a_2) (new TimerCompleteAction(this)));
        a.b.a.b_2.a(observable, "instance\n               …(this))\n                }");
        return observable;
    }

    @Override
    public TimeUnit getTimeUnit() {
        return timer.getTimeUnit();
    }

    @Override
    public void stop() {
        timer.stop();
    }

    @Override
    public boolean isRunning() {
        return timer.isRunning();
    }

}
