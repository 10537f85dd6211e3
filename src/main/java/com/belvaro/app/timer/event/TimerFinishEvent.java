package com.belvaro.app.timer.event;

import com.belvaro.app.timer.Timer;

/**
 * Carries the timer that finished.
 */
public final class TimerFinishEvent {
    private final Timer timer;

    public TimerFinishEvent(Timer sender) {
        this.timer = sender;
    }
}
