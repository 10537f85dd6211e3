/*
 * Mirrors timer events from the EventBus onto a TimerMVPView between attachView and detachView,
 * and posts TimerCanceledEvent when the user cancels. Each started or updated timer resets the
 * view before showing the whole seconds left. Stopped and cancelled timers are hidden, as are
 * updated timers that are not running.
 */
package com.belvaro.app.addworkout.mvp.timers;

import com.belvaro.app.addworkout.mvp.events.ui.BreakTimerStartedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseTimerStartedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.TimerCanceledEvent;
import com.belvaro.app.addworkout.mvp.events.ui.TimerStoppedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.TimerUpdatedEvent;
import com.belvaro.common.mvp.BaseMVPPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles the updates for the timer view, both local one, and notification one
 */
public class TimerMVPPresenter extends BaseMVPPresenter<TimerMVPView> {
    @Override
    public void attachView(final TimerMVPView view) {
        super.attachView(view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    public void onStart() {

    }

    /**
     * Posts the cancel before hiding locally; hiding is skipped when no view is attached.
     */
    public void cancelTimer() {
        EventBus.getDefault().post(new TimerCanceledEvent());
        if (getView() != null) {
            getView().hideTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerStopped(TimerStoppedEvent event) {
        getView().hideTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerUpdated(TimerUpdatedEvent event) {
        // Any update whose params are not both in workout and running hides the timer; the
        // notification appears only when showNotification is set.
        if (event.params.isInWorkout() && event.params.isTimerRunning()) {
            getView().resetTimer();
            getView().showTimer(event.getSeconds(), event.params);
            if (event.showNotification) {
                getView().showNotification(event.params);
            }
        } else {
            getView().hideTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBreakTimerStarted(BreakTimerStartedEvent event) {
        // Outside a workout a break timer is ignored rather than hidden; inside one, the
        // notification is always shown.
        if (event.params.isInWorkout()) {
            getView().resetTimer();
            getView().showTimer(event.params.getSeconds(), event.params);
            getView().showNotification(event.params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExerciseTimerStarted(ExerciseTimerStartedEvent event) {
        // Unlike break timers, exercise timers are shown without an isInWorkout check.
        getView().resetTimer();
        getView().showTimer(event.params.getSeconds(), event.params);
        getView().showExerciseTimer(event.params, event.exercise, event.set);
    }
}
