package com.belvaro.app.addworkout.mvp.events.model;

import com.belvaro.common.entities.Exercise;

/**
 * Called when the model has been changed and the UI needs to be updated
 */
public class ExerciseSetUpdatedEvent {
    /**
     * The exercise holding the set; checked for all sets complete.
     */
    public final Exercise exercise;
    /**
     * The single set that changed within the exercise.
     */
    public final Exercise.Set set;

    public ExerciseSetUpdatedEvent(Exercise exercise, Exercise.Set set) {
        this.exercise = exercise;
        this.set = set;
    }
}
