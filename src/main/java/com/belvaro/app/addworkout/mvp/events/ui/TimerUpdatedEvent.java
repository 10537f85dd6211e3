/*
 * Remaining timer time in milliseconds, with its notification parameters and a flag telling
 * TimerMVPPresenter whether to also show the notification.
 */
package com.belvaro.app.addworkout.mvp.events.ui;

import com.belvaro.app.notification.NotificationParams;

import java.util.concurrent.TimeUnit;

/**
 * Event reporting the remaining ticks of the timer
 */
public class TimerUpdatedEvent {
    public final long millis;
    public final NotificationParams params;
    public final boolean showNotification;

    /**
     * Truncates toward zero, so 2999 millis gives 2 seconds.
     */
    public int getSeconds() {
        return (int) TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    public TimerUpdatedEvent(long millis, NotificationParams params, final boolean showNotification) {
        this.millis = millis;
        this.params = params;
        this.showNotification = showNotification;
    }
}
