package com.belvaro.app.addworkout.mvp.events.ui;

import com.belvaro.app.notification.NotificationParams;
import com.belvaro.common.entities.Exercise;

/**
 * Called when the set timer was initiated and should be visible to the user
 */
public class ExerciseTimerStartedEvent {
    public final Exercise exercise;
    public final Exercise.Set set;
    /**
     * Supplies the countdown seconds shown when the timer starts.
     */
    public final NotificationParams params;

    public ExerciseTimerStartedEvent(final Exercise exercise, final Exercise.Set set, final NotificationParams params) {
        this.exercise = exercise;
        this.set = set;
        this.params = params;
    }
}
