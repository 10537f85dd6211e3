package com.belvaro.app.addworkout.mvp.events.ui;

/**
 * Event launched whenever a set from the current exercise set is clicked (or title)
 */
public class CurrentExerciseSetClickedEvent {
}
