/*
 * Event object carrying a Timer and the value TimerStartAction received for one tick, both
 * readable through getters.
 */
package com.belvaro.app.timer.event;

import com.belvaro.app.timer.Timer;

public final class TimerTickEvent {
    private final Timer timer;
    private final long seconds;

    public TimerTickEvent(Timer timer, long seconds) {
        a.b.a.b_2.b(timer, "timer");
        this.timer = timer;
        this.seconds = seconds;
    }

    public final Timer getTimer() {
        return this.timer;
    }

    public final long getSeconds() {
        return this.seconds;
    }
}
