package com.belvaro.app.addworkout.mvp.events.ui;

/**
 * Event called when the user wants to finish the currently started workout
 */
public class WorkoutFinishRequestEvent {
}
