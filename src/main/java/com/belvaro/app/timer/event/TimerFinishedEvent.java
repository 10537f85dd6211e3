/*
 * Event object naming the Timer whose sequence has finished, as built by TimerCompleteAction.
 */
package com.belvaro.app.timer.event;

import com.belvaro.app.timer.Timer;

public final class TimerFinishedEvent {
    private final Timer timer;

    public TimerFinishedEvent(Timer sender) {
        a.b.a.b_2.b(sender, "sender");
        this.timer = sender;
    }
}
