package com.belvaro.app.addworkout.mvp.events.ui;

import com.belvaro.common.entities.Exercise;

/**
 * Event called when the user wants to be able to quickly add a set into the current exercise
 */
public class FlickerFirstUnfilledSetRequest {
    public final Exercise exercise;

    /**
     * Leaves exercise null, so receivers must handle no target exercise.
     */
    public FlickerFirstUnfilledSetRequest() {
        exercise = null;
    }

    public FlickerFirstUnfilledSetRequest(final Exercise exercise) {
        this.exercise = exercise;
    }
}
