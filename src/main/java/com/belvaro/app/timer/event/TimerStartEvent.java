package com.belvaro.app.timer.event;

import com.belvaro.app.timer.Timer;

/**
 * Carries the timer that started.
 */
public final class TimerStartEvent {
    private final Timer timer;

    public TimerStartEvent(Timer timer) {
        this.timer = timer;
    }
}
