package com.belvaro.app.addworkout.mvp.events.ui;

import com.belvaro.common.entities.Exercise;

/**
 * When the user marks the exercise as finished
 */
public class ExerciseFinishEvent {
    public final Exercise exercise;
    /**
     * True marks the exercise finished, false undoes the mark.
     */
    public final boolean finished;

    public ExerciseFinishEvent(Exercise exercise, boolean finished) {
        this.exercise = exercise;
        this.finished = finished;
    }
}
