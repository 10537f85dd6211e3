package com.belvaro.app.addworkout.mvp.events.model;

/**
 * Posted when the whole workout is updated
 */
public class WorkoutUpdatedEvent {

    /**
     * Carries no data; receivers reload the whole workout.
     */
    public WorkoutUpdatedEvent() {
    }
}
