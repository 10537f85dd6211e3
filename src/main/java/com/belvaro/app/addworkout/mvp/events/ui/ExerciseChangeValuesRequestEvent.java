package com.belvaro.app.addworkout.mvp.events.ui;

import com.belvaro.common.entities.Exercise;

/**
 * Triggered when the user set new values for an exercise
 */
public class ExerciseChangeValuesRequestEvent {
    public final Exercise exercise;
    /**
     * Boxed, so either value may be null when the user left it unset.
     */
    public final Double weight;
    public final Long reps;

    public ExerciseChangeValuesRequestEvent(Exercise exercise, Double weight, Long reps) {
        this.exercise = exercise;
        this.weight = weight;
        this.reps = reps;
    }
}
