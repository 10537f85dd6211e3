/*
 * Reports each value of an EventTimer's sequence as a TimerTickEvent through EventBus.a().c,
 * preceded once by a TimerStartedEvent. The flag in state is shared with the startTimer call that
 * created it. It is set after the first value, so later values skip the start event.
 */
package com.belvaro.app.timer;

import com.belvaro.app.timer.event.TimerStartedEvent;
import com.belvaro.app.timer.event.TimerTickEvent;
import org.greenrobot.eventbus.EventBus;

final class TimerStartAction implements b.c.b_2 {
    final EventTimer timer;
    final a.b.a.d state;

    TimerStartAction(EventTimer timer, a.b.a.d state) {
        this.timer = timer;
        this.state = state;
    }

    public final void onFirstTick(Long elapsed) {
        if (!this.state.a) {
            EventBus.a().c(new TimerStartedEvent((Timer) this.timer));
        }

        EventBus.a().c(new TimerTickEvent((Timer) this.timer, elapsed));
        this.state.a = true;
    }

    @Override
    public void a(Object elapsed) {
        onFirstTick((Long) elapsed);
    }
}
