package com.belvaro.app.addworkout.mvp.events.ui;

/**
 * When the timer is finished before it's completed
 */
public class TimerCanceledEvent {
}
