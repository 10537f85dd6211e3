package com.belvaro.app.addworkout.mvp.events.ui;

import com.belvaro.app.notification.NotificationParams;

/**
 * Called when the break timer was initiated and should be visible to the user
 */
public class BreakTimerStartedEvent {
    /**
     * Its seconds give the starting countdown; shown only while in a workout.
     */
    public final NotificationParams params;

    public BreakTimerStartedEvent(final NotificationParams params) {
        this.params = params;
    }
}
