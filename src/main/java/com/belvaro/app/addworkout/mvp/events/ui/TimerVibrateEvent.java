package com.belvaro.app.addworkout.mvp.events.ui;

/**
 * Called when the timer finishes, so the phone should vibrate
 */
public class TimerVibrateEvent {
}
