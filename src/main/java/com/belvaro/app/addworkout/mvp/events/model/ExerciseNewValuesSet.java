package com.belvaro.app.addworkout.mvp.events.model;

import com.belvaro.common.entities.Exercise;

/**
 * Called when we have set new values for an exercise and need to update the UI
 */
public class ExerciseNewValuesSet {
    /**
     * The exercise whose new values the UI should redraw.
     */
    public final Exercise exercise;

    public ExerciseNewValuesSet(Exercise exercise) {
        this.exercise = exercise;
    }
}
