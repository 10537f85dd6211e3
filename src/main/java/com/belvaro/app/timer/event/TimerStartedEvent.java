/*
 * Event object naming the Timer that TimerStartAction reports as started.
 */
package com.belvaro.app.timer.event;

import com.belvaro.app.timer.Timer;

public final class TimerStartedEvent {
    private final Timer timer;

    public TimerStartedEvent(Timer timer) {
        a.b.a.b_2.b(timer, "timer");
        this.timer = timer;
    }
}
