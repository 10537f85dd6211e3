package com.belvaro.app.workout.events;

/**
 * Posted when the workout-complete page's checkmark is tapped.
 */
public class CheckmarkEvent {
}
