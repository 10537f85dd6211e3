package com.belvaro.app.addworkout.mvp.events.ui;

/**
 * When the timer finishes the count down
 */
public class TimerStoppedEvent {
}
