/*
 * Timer display calls made by TimerMVPPresenter, which calls resetTimer before each showTimer and
 * passes whole remaining seconds.
 */
package com.belvaro.app.addworkout.mvp.timers;

import com.belvaro.app.notification.NotificationParams;
import com.belvaro.common.entities.Exercise;
import com.belvaro.common.mvp.MVPView;

/**
 * Timer view methods
 */
public interface TimerMVPView extends MVPView {
    void hideTimer();

    void showTimer(int seconds, NotificationParams params);

    void showNotification(final NotificationParams params);

    /**
     * Receives the exercise and set the timer was started for.
     */
    void showExerciseTimer(final NotificationParams params, final Exercise exercise, final Exercise.Set set);

    void resetTimer();
}
