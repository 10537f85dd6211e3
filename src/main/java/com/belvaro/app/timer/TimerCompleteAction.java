/*
 * Reports the end of an EventTimer's sequence by passing EventBus.a().c a TimerFinishedEvent that
 * names that timer.
 */
package com.belvaro.app.timer;

import com.belvaro.app.timer.event.TimerFinishedEvent;
import org.greenrobot.eventbus.EventBus;

final class TimerCompleteAction implements b.c.a_2 {
    final EventTimer timer;

    TimerCompleteAction(EventTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void a() {
        EventBus.a().c(new TimerFinishedEvent((Timer) this.timer));
    }
}
