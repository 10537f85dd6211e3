package com.belvaro.app.addworkout.warmup;

import com.belvaro.app.model.timerstate.WarmupTimerState;
import com.belvaro.app.notification.NotificationParams;
import com.belvaro.app.notification.NotificationService;
import com.belvaro.app.notification.NotificationService$WarmupNotification;
import com.belvaro.app.utils.TimerHandler;

/**
 * Starts the timer once the delay from scheduleTimer ends, and optionally shows the warmup
 * notification.
 */
class WarmupTimerView$TimerStartRunnable implements Runnable {
    private WarmupTimerState state;
    private boolean sendNotification;
    private TimerHandler timerHandler;
    private NotificationParams params;

    public WarmupTimerView$TimerStartRunnable(TimerHandler timerHandler, WarmupTimerState state, boolean sendNotification, NotificationService$WarmupNotification notification, String text) {
        this.timerHandler = timerHandler;
        this.state = state;
        this.sendNotification = sendNotification;
        // The text is captured when the runnable is built, so later changes to the label are not
        // reflected.
        this.params = new NotificationParams()
                .setWarmupNotification(notification)
                .setText(text);
    }

    @Override
    public void run() {
        timerHandler.start(state.getStart());
        if(sendNotification) {
            // The elapsed seconds are read when the runnable runs, not when it was built, so the
            // notification accounts for the delay.
            params.setSecondsPassed(state.getSecondsPassed());
            NotificationService.showNotification(params);
        }
    }
}
